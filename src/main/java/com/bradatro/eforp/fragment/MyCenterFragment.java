/*
 * Personal-center screen with rows for viewing user info, changing the password and logging out.
 * The two rows open their activities directly. Logout is not handled here: it is posted on the
 * default EventBus as a MyEvent wrapping a Message whose Bundle carries type 3 and MainActivity 0
 * for whichever subscribers read them. The fragment is itself subscribed, so it also receives that
 * event in onUserEvent, which reads the Message and does nothing further.
 */
package com.bradatro.eforp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradatro.board.R;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.views.activity.MyInfoActivity;
import com.bradatro.eforp.views.activity.UpdatePsdActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 个人中心
 */
public class MyCenterFragment extends Fragment implements  View.OnClickListener{
	private LinearLayout layMyInfo;//基本信息
	private LinearLayout layUpdate;
	private Button btnLoginOut;//退出

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mycenter,
				container, false);
		initView(view);
		initEvent();
		return view;
	}

	private void initView(View view){
		layMyInfo=(LinearLayout)view.findViewById(R.id.lay_myinfo_user);
		layUpdate=(LinearLayout)view.findViewById(R.id.lay_update_pwd);
		btnLoginOut=(Button)view.findViewById(R.id.btnLoginout);
	}
    
	private void initEvent(){
		layMyInfo.setOnClickListener(this);
		layUpdate.setOnClickListener(this);
		btnLoginOut.setOnClickListener(this);
		// Registration happens each time the view is created and is paired with the unregister in
		// onDestroyView, so the fragment is subscribed only while its view exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
	

	@Override
	public void onClick(View v) {
		// default matches only ids not listed below; placing it first does not change which case
		// runs.
		switch(v.getId()){
		    default:
		    	
		    	break;
		    	
		    case R.id.lay_myinfo_user :
		    	Intent intent =new Intent(getActivity(),MyInfoActivity.class);
				startActivity(intent);
		    	break;
		    	
		    case R.id.lay_update_pwd :
		    	Intent intentUpdate =new Intent(getActivity(),UpdatePsdActivity.class);
				startActivity(intentUpdate);
		    	break;
		    	
		    case R.id.btnLoginout :
		    	Message msg=Message.obtain();
			    Bundle bundle =new Bundle();
			    bundle.putInt("type", 3);
			    bundle.putInt("MainActivity", 0);
			    msg.setData(bundle);
			    EventBus.getDefault().post(new MyEvent(msg));
		    	break;
		}	
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)  
    public void onUserEvent(MyEvent event){
       Message msg = (Message) event.getMsg();
       
   }

}
