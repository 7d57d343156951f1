/*
 * Keeps the local address book and department list in step with the server. onStartCommand builds
 * a stamp from today's date and the user ID and refetches contacts when the stamp differs from the
 * saved one, when the local table is empty, or when the user asked for a refresh. getTXL posts one
 * page, its callback passes the parsed contacts to inserBookToDB, and that method's background
 * thread stores them and calls getTXL again until pageCount is passed or a page fails. The fields
 * pageNum, pageCount and sync_failed carry this progress between the network callbacks and the
 * storing threads. Ends of syncs post MyEvent messages on EventBus and stop the service, while
 * getDept refreshes departments on its own stamp.
 */
package com.bradatro.eforp.service.http;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.sqlite.DBManager;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.teldanex.mydepartment.GroupDepartModel;
import com.lanlatia.addressbook.AddBookPo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TXLService extends Service {
    boolean refresh_by_user = false;  // 是否是用户刷新触发的
    int fromType = 0;  //1通讯录Fragment，2通讯录Activity
    boolean sync_failed = false;  // 本次同步是否有一页获取失败

    /**
     * 1-based index of the page being requested; reset to 1 before each sync and raised by one
     * after each page is stored.
     */
    int pageNum = 1;
    int pageSize = 50;
    /**
     * Total pages from the latest response's totalPages; optInt gives 0 when the key is missing,
     * and then the sync ends after the first page because pageNum becomes 2.
     */
    int pageCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras to read, so the service stops and returns 0 without
        // syncing.
        if (intent == null) {
            stopSelf();
        } else{
            refresh_by_user = intent.getBooleanExtra("refresh_by_user",false);
            fromType = intent.getIntExtra("fromType",0);

            //更新通讯录
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            // The stamp joins today's yyyy-MM-dd date and the current user ID, so either a new day
            // or a switch of user makes it differ from the saved one.
            String dateStr = sdf.format(date) + PreferenceUtils.getUser().getUserID();
            if (!dateStr.equals(PreferenceUtils.getAddBookUpdateDate(this)) || EforpApplication.dbManager.getCompPeopleTotalNum()==0
                    ||refresh_by_user) {
                // Old contacts are cleared, and paging restarts from page 1 with the failure flag
                // reset, because these fields still hold the previous run's values.
                EforpApplication.dbManager.delBookList();
                pageNum = 1;
                sync_failed = false;

                getTXL();
            }else {
                // Up-to-date case: no request is made, a type 2 event is posted as at the end of
                // an automatic sync, and stopSelf(startId) stops the service only if no later
                // start request has arrived.
                Utils.print("消息机制");
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                bundle.putInt("MainActivity",0);
                msg.setData(bundle);
                EventBus.getDefault().post(new MyEvent(msg));
                stopSelf(startId);
            }

            //更新部门
            if(!dateStr.equals(PreferenceUtils.getDeptUpdateDate(this))|| EforpApplication.dbManager.getDeptList().size()==0){
                getDept();
            }

            return super.onStartCommand(intent, flags, startId);
        }

        return 0;
    }

    /**
     * 获取通讯录
     */
    private synchronized void getTXL() {
        String cooike = PreferenceUtils.getCookie(Config.URL_API_SERVER,this);

        RequestParams params;

        // User type "1" asks for the company's list with no paging values; other users page
        // through all contacts with pageNum and pageSize, 50 per request.
        if(PreferenceUtils.getUser().getUsertype().equals("1")){
            params = new RequestParams(Config.URL_API_SERVER + "/Api/MailList/MailList/GetDatas");
            params.addBodyParameter("ListedCompanyId",PreferenceUtils.getUser().getDepartid());
        }else{
            params = new RequestParams(Config.URL_API_SERVER+"/Api/MailList/MailList/GetAllDatas");
            params.addBodyParameter("pagination.pageindex",String.valueOf(pageNum));
            params.addBodyParameter("pagination.pagesize",String.valueOf(pageSize));
        }
        // The stored cookie for the API server goes in the header; the callbacks below run after
        // getTXL has already returned.
        params.addHeader("Cookie",cooike);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.print("PageNum通讯录返回TXLService=====>"+pageNum);
                Utils.print("通讯录返回TXLService=====>" + result);
                // An empty body, a code other than 1, or a parse error ends the sync as failed.
                if(!result.isEmpty()){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.optInt("code")==1){
                            pageCount = jsonObject.optInt("totalPages");

                            final ArrayList<AddBookPo> addBookPoList = new ArrayList<AddBookPo>();

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0;i<jsonArray.length();i++){
                                AddBookPo addBookBo = new AddBookPo();
                                JSONObject objectContact = jsonArray.getJSONObject(i);
                                // Each contact gets company ID "0", and UserAccount fills both the
                                // ID and the account; optString gives "" for a missing key, so a
                                // contact lacking a field is still kept.
                                addBookBo.setCompid("0");
                                addBookBo.setId(objectContact.optString("UserAccount"));
                                addBookBo.setName(objectContact.optString("UserName"));
                                addBookBo.setPhone(objectContact.optString("Phone"));
                                addBookBo.setDeptid(objectContact.optString("DeptId"));
                                addBookBo.setDeptname(objectContact.optString("DeptName"));
                                addBookBo.setPhotourl(objectContact.optString("HeadPhotoUrl"));
                                addBookBo.setEmail(objectContact.optString("Email"));
                                addBookBo.setAccount(objectContact.optString("UserAccount"));
                                addBookPoList.add(addBookBo);
                            }
                            Utils.print(String.valueOf(addBookPoList.size()));
                            // Returning here skips the failure path below; continuing to the next
                            // page is left to inserBookToDB.
                            inserBookToDB(addBookPoList);
                            return;
                        }
                     }catch (JSONException e){
                        Utils.print("通讯录异常");
                         e.printStackTrace();
                     }
                }
                sync_failed = true;
                inserBookToDB(new ArrayList<AddBookPo>());
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Utils.print("onError===>" + throwable.toString());
                sync_failed = true;
                inserBookToDB(new ArrayList<AddBookPo>());
            }
            // A cancelled request stores nothing and does not call inserBookToDB, so this chain
            // requests no further page and posts no end event.
            @Override
            public void onCancelled(CancelledException e) {
                Utils.print("onCancelled===>");
            }

            @Override
            public void onFinished() {
                Utils.print("onFinished===>");
            }
        });
    }

    /**
     * 入库
     */
    private  synchronized void inserBookToDB(final ArrayList<AddBookPo> addBookPoList) {
        // Storing runs on its own thread, which waits 500 ms before each write and before
        // requesting the next page. After a failed page (sync_failed, with nothing to store) no
        // next page is requested, and the sync ends without its stamp.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only cuts the wait short; storing still goes ahead.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A new DBManager writes this page from the background thread; after a failed page
                // the list is empty.
                DBManager dbManager = new DBManager(TXLService.this);
                dbManager.addBook(addBookPoList);
                // Example with pageCount 3: after page 3 is stored pageNum becomes 4, 4 <= 3 is
                // false, and the finishing branch runs.
                pageNum++;
                if(!sync_failed && pageNum<=pageCount){
                    // The next page is requested first, and its response arrives on a later
                    // callback while this thread posts a type 4, tag 0 event for syncs the user
                    // did not start.
                    getTXL();

                    //TongXunLuFragment刷新
                    if(!refresh_by_user){//是否是用户刷新触发的
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",4);
                        bundle.putInt("tag",0);
                        bundle.putInt("MainActivity",0);

                        msg.setData(bundle);
                        EventBus.getDefault().post(new MyEvent(msg));
                    }
                }else{
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    String dateStr = sdf.format(date) + PreferenceUtils.getUser().getUserID();

                    Utils.print("dateStr-save--->"+dateStr);
                    // The stamp is written only after the last page, so an interrupted or failed sync
                    // starts over on the next start.
                    if(!sync_failed){
                        PreferenceUtils.setAddBookUpdateDate(TXLService.this, dateStr);
                    }

                    // Automatic syncs end with a type 2 event and then a type 4, tag 1 event; user
                    // refreshes end with one type 0 event keyed for the screen named by fromType,
                    // and with fromType 0 the bundle holds no screen key.
                    if(!refresh_by_user){//是否是用户刷新触发的
                        //MainActivity 和 TongXunLuFragment都要更新一次
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",2);
                        bundle.putInt("MainActivity",0);
                        msg.setData(bundle);
                        EventBus.getDefault().post(new MyEvent(msg));

                        //TongXunLuFragment刷新
                        msg = Message.obtain();
                        bundle = new Bundle();
                        bundle.putInt("type",4);
                        bundle.putInt("tag",1);
                        bundle.putInt("MainActivity",0);
                        msg.setData(bundle);
                        EventBus.getDefault().post(new MyEvent(msg));

                        stopSelf();
                    }else {
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",0);

                        if(fromType==1){
                            bundle.putInt("TongXunLuFragment",0);
                        }else if(fromType==2){
                            bundle.putInt("TongXunLuActivity",0);
                        }

                        msg.setData(bundle);
                        EventBus.getDefault().post(new MyEvent(msg));

                        stopSelf();
                    }
                }
            }
        }).start();
    } 

    /**
     * 获取部门
     */
    private void getDept() {
        String cooike = PreferenceUtils.getCookie(Config.URL_API_SERVER,TXLService.this);
        RequestParams params;
        // User type "1" gets its own department endpoint; IsAll=True is sent in both cases.
        if(PreferenceUtils.getUser().getUsertype().equals("1")){
             params = new RequestParams(Config.URL_API_SERVER + "/Api/Resource/Dept/GetSecretariesDept");
        }else{
             params = new RequestParams(Config.URL_API_SERVER + "/Api/Resource/Dept/GetDatas");
        }
        params.addHeader("Cookie",cooike);

        params.addBodyParameter("IsAll","True");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Utils.print("获取部门:"+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.optInt("code")==1){
                        // data is read as a string and parsed again, so it is accepted whether the
                        // server sends an array or a string holding the array.
                        JSONArray arrayDepts = new JSONArray(jsonObject.getString("data"));
                        ArrayList<GroupDepartModel> departList = new ArrayList<GroupDepartModel>();

                        for (int i = 0; i < arrayDepts.length(); i++) {
                            GroupDepartModel department = new GroupDepartModel();
                            JSONObject objectDepart = (JSONObject) arrayDepts.get(i);
                            // Unlike the contact fields, getString throws on a missing field, so
                            // one incomplete department drops the whole list and leaves the stamp
                            // unchanged.
                            department.setId(objectDepart.getString("DeptId"));
                            department.setName(objectDepart.getString("DeptName"));
                            department.setUsercount(objectDepart.getString("DeptUserCount"));
                            departList.add(department);
                        }
                        DBManager dbManager = new DBManager(TXLService.this);
                        dbManager.addDepartment(departList);
                        
                        //设置存库时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        String dateStr = sdf.format(date) + PreferenceUtils.getUser().getUserID();
                        // The stamp is written only after the list is stored, so a failed fetch is
                        // retried on the next start.
                        PreferenceUtils.setDeptUpdateDate(TXLService.this, dateStr);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged; no stamp is written, so the next start tries again.
                Utils.print("onError部门失败===>" + throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
                Utils.print("onCancelled===>");
            }

            @Override
            public void onFinished() {
                Utils.print("onFinished===>");
            }
        });
    }
}
