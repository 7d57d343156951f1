/*
 * Full-screen image viewer that pages through the image links passed in the "list" extra with a
 * ViewPager, starting at the index in the "id" extra. The title bar shows a "current/total"
 * counter that changes as pages are selected, and the left title image closes the screen.
 * onMainCreate calls init before logic, because logic uses the views that init looks up.
 */
package com.bradatro.eforp.views.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;

/**
 * 大图查看
 *
 */
public class ImageShowerActivity extends BaseActivity {

    /**
     * title_Image_right is hidden in init, so only the left image is ever clickable.
     */
    private ImageView  title_Image_life, title_Image_right;  //左右键图片
    private TextView title_Text_content;							//标题
    private ViewPager viewPager; //展示照片的
    //获取传入的图片链接数组
    private String[] list;
    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        setContentView(R.layout.imageshower);

        init();
        logic();
    }

    private void logic() {
        // The array is kept in a field so the page listeners can read its length for the counter.
        list = getIntent().getStringArrayExtra("list");
        //获取位置
        int id = getIntent().getIntExtra("id", 0);
        // The adapter gets the whole link array and mActivity; the pager then jumps to the start
        // index.
        viewPager.setAdapter(new SamplePagerAdapter(list,mActivity));
        viewPager.setCurrentItem(id);
        // Pager positions start at 0, so 1 is added: id 2 with 5 links shows "3/5".
        title_Text_content.setText((id+1)+"/"+list.length);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This recomputes the counter on each page change, e.g. position 4 of 5 shows
                // "5/5".
                title_Text_content.setText((position+1)+"/"+list.length);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        title_Image_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化
     **/

    private void init() {
        title_Image_life = (ImageView)findViewById(R.id.Title_Image_life);
        title_Image_right = (ImageView)findViewById(R.id.Title_Image_right);
        title_Text_content = (TextView)findViewById(R.id.Title_Text_content);
        viewPager = (ViewPager)findViewById(R.id.ViewPager);
        title_Image_right.setVisibility(View.GONE);
        // This placeholder title is shown only until logic replaces it with the counter.
        title_Text_content.setText("大图");
    }

    /**
     * This formats the same "position+1/total" counter for an AdapterView selection.
     */
    AdapterView.OnItemSelectedListener selectedListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
            title_Text_content.setText((position+1)+"/"+list.length);
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent){

        }
    };
}
