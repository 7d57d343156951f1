/*
 * Wraps the shared xUtils handle EforpApplication.dbUtils to store and query chat list rows, chat
 * messages, contacts (ChatFriends), departments and task browse history. Most queries are scoped
 * to the logged-in user and server address taken from PreferenceUtils or Config, so a user must be
 * stored there before these calls. A message is saved through insertChatMessage. It finds or
 * creates the chat list row with existChatListById and insertChatList, then stores the message
 * with insertMessage, and updateChatListById later refreshes the row's preview. Most methods catch
 * DbException and report failure through 0, false, null or empty results instead of throwing.
 */
package com.bradatro.eforp.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.bradatro.eforp.models.TaskModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.teldanex.mydepartment.GroupDepartModel;
import com.lanlatia.addressbook.AddBookPo;
import com.lanlatia.chat.ChatFriends;
import com.lanlatia.chat.ChatListBean;
import com.lanlatia.chat.ChatMessage;
import com.lanlatia.chat.Department;
import com.lanlatia.chat.TaskHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 操作数据库执行表
 *
 */
public class DBManager {

    /**
     * Ignores the context and keeps no state, because every method goes through the static
     * EforpApplication.dbUtils handle, so any instance behaves the same.
     */
    public DBManager(Context context) {
    }

    /**
     * 判断有没有存在聊天列表
     *
     * @return
     * @param REVEICEID
     */
    public ChatListBean existChatListById(String REVEICEID,String RECEIVETYPE) {
        // Looks up the chat list row for the current user ID and server address that matches both
        // the receiver ID and the receiver type. The same receiver ID under two types therefore
        // gives two separate rows. Returns the first match, or null when there is none or the
        // query fails.
        Utils.print("existChatListById=====>");
        ChatListBean cb = null;
        try {
            cb = (ChatListBean) EforpApplication.dbUtils.selector(ChatListBean.class)
                    .where("USERID", "=", PreferenceUtils.getUser().getUserID())
                    .and("RECEIVEID", "=", REVEICEID)
                    .and("API_URL", "=", PreferenceUtils.getServerURL())
                    .and("RECEIVETYPE","=",RECEIVETYPE).findFirst();
            if (cb != null) {
                Utils.print("existChatListById=====>" + cb.toString());
            } else {
                cb = null;
                Utils.print("existChatListById=====>" + cb);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cb;
    }

    /**
     * 添加到聊天列表
     *
     * @return
     */
    private int insertChatList(ChatMessage cm) {
        // Builds a new chat list row from the message's address book entry, using its department
        // ID as the receiver type. It saves the row and returns its ID, or 0 if saving fails.
        Utils.print("insertChatList=====>");
        int chatkey = 0;
        try {
            ChatListBean chatlist = new ChatListBean();
            chatlist.setUSERID(PreferenceUtils.getUser().getUserID());
            chatlist.setRECEIVEID(cm.getAddbook().getAccount());
            chatlist.setRECEIVENAME(cm.getAddbook().getName());
            chatlist.setRECEIVETYPE(cm.getAddbook().getDeptid());
            chatlist.setSERVICE_RECEIVE_IMAGE(cm.getAddbook().getPhotourl());
            chatlist.setAPI_URL(PreferenceUtils.getServerURL());
	        // For a department ID other than "0", the preview replaces each "@" plus the current
	        // user's name with the 【有人@我】 marker. Example: for user name Ann, content "hi @Ann"
	        // becomes "hi 【有人@我】". For "0" the content is kept as is.
	        if(!cm.getAddbook().getDeptid().equals("0")){
		        if (cm.getSENDCONTENT().contains("@" + PreferenceUtils.getUser().getName())) {//@了我
			        chatlist.setSENDCONTENT(cm.getSENDCONTENT().replace("@" + PreferenceUtils.getUser().getName(), "【有人@我】"));
				} else {
			        chatlist.setSENDCONTENT(cm.getSENDCONTENT());
				}
	        } else {
		        chatlist.setSENDCONTENT(cm.getSENDCONTENT());
			}
            chatlist.setISAITE(cm.getISAITE());
            chatlist.setCONTENTTYPE(cm.getCONTENTTYPE());
            chatlist.setSENDTIME(cm.getSENDTIME());
            chatlist.setISREADER(cm.getISREADER());
            EforpApplication.dbUtils.save(chatlist);
            // Reads back the row with the highest ID (descending order, first result) and takes it
            // as the one just saved. Its ID becomes the key that insertMessage stores in
            // CHATLISTID.
            ChatListBean cb = (ChatListBean) EforpApplication.dbUtils.selector(ChatListBean.class).orderBy("ID", true).findFirst();
            System.out.println("insertChatList=====>" + cb.toString());
            chatkey = cb.getID();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatkey;
    }

	public int updateChatListById(ChatMessage cm,String chatlistID,boolean isSearch){
		// Copies a message's preview fields onto an existing chat list row. With isSearch true,
		// the update only happens when the message time is not earlier than the latest SENDTIME
		// already stored for that list. With isSearch false it always happens. Returns 1 when the
		// row was written, else 0.
		Utils.print("updateChatListById1========>baocuo");
		int reuslt = 0;
		try {
			// i stays -1 when either time fails to parse, which skips the update. A null max time
			// becomes an empty string, which does not parse, so on the search path a list with no
			// stored messages is not updated.
			int i = -1 ;
			if(isSearch){
				String maxTime = searchMaxTime(chatlistID) ;
				if (maxTime == null) {
					maxTime = "";
				}
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				try {
					// compareTo gives 0 for equal times, so a message with the same second as the
					// stored maximum still updates the row. A positive result means the message is
					// newer.
					i = sdf.parse(cm.getSENDTIME()).compareTo(
							sdf.parse(maxTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else{
				i = 1 ;
			}
			if(i>=0){
				ChatListBean values = new ChatListBean();
				if(!cm.getAddbook().getDeptid().equals("0")){
					if (cm.getSENDCONTENT().contains("@" + PreferenceUtils.getUser().getName())) {//@了我
						values.setSENDCONTENT(cm.getSENDCONTENT().replace("@" + PreferenceUtils.getUser().getName(), "【有人@我】"));
					} else {
						values.setSENDCONTENT(cm.getSENDCONTENT());
					}
				} else {
					values.setSENDCONTENT(cm.getSENDCONTENT());
				}
				values.setISAITE(cm.getISAITE());
				values.setCONTENTTYPE(cm.getCONTENTTYPE());
				values.setISREADER(cm.getISREADER());
				values.setSENDTIME(cm.getSENDTIME());
				// Integer.valueOf throws NumberFormatException for a non-numeric chatlistID, and
				// only DbException is caught here.
				values.setID(Integer.valueOf(chatlistID));
				// Only the five named columns are written, so the receiver name, image and other
				// fields on the row keep their stored values.
				EforpApplication.dbUtils.update(values, "SENDCONTENT","ISAITE",
						"CONTENTTYPE","ISREADER","SENDTIME");
				reuslt = 1;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return reuslt;
	}

	/*
	 * 查询圈子最大时间
	 */
	public String searchMaxTime(String chatListID){
		// Returns the largest SENDTIME string among the messages of one chat list. max() compares
		// text, which matches time order as long as stored times use the fixed-width yyyy-MM-dd
		// HH:mm:ss format that updateChatListById parses.
		String maxTime = "" ;
		String existSql = "SELECT max(SENDTIME) as maxTime FROM chatmessage where CHATLISTID=?";
		Cursor c = null ;
		try {
			SqlInfo sqlInfo = new SqlInfo(existSql);
			sqlInfo.addBindArg(new KeyValue("CHATLISTID", chatListID));
			c = EforpApplication.dbUtils.execQuery(sqlInfo);
			// An aggregate over no rows still yields one row holding NULL, so a list with no
			// messages makes getString return null rather than the initial empty string. The empty
			// string is returned only when the query fails or yields no row.
			if (c != null && c.moveToFirst()) {
				maxTime = c.getString(c.getColumnIndex("maxTime"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return maxTime;
	}

	/**
     * 把聊天内容插入数据库
     * @param cm
     */
    private int insertMessage(ChatMessage cm,int chatKey){
        // Copies the message fields into a fresh ChatMessage linked to chatKey through CHATLISTID.
        // It saves the message and returns the new row's ID, or 0 on failure.
        ChatMessage chatBean = new ChatMessage();
        chatBean.setSENDID(cm.getSENDID());
        chatBean.setCHATLISTID(chatKey);
        chatBean.setCONTENTTYPE(cm.getCONTENTTYPE());
        chatBean.setMESSAGETYPE(cm.getMESSAGETYPE());
        chatBean.setSENDCONTENT(cm.getSENDCONTENT());
        chatBean.setSENDTIME(cm.getSENDTIME());
        // For a department ID of "0" the sender image comes from the address book entry's photo;
        // otherwise the image already on the message is kept.
        if(cm.getAddbook().getDeptid().equals("0")){
            chatBean.setSERVICE_SEND_IMAGE(cm.getAddbook().getPhotourl());
        }else{
            chatBean.setSERVICE_SEND_IMAGE(cm.getSERVICE_SEND_IMAGE());
        }
        chatBean.setISAITE(cm.getISAITE());
        try {
            EforpApplication.dbUtils.save(chatBean);
            // As in insertChatList, the highest ID is read back and taken as the row just saved.
            ChatMessage cb = (ChatMessage) EforpApplication.dbUtils.selector(ChatMessage.class).orderBy("ID",true).findFirst();
            return cb.getID();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 插入信息数据库
     *
     * @param cm
     * @param chatkey
     * @return
     */
    public int[] insertChatMessage(ChatMessage cm, int chatkey) {
        // Returns a two-element array: index 0 holds the chat list ID and index 1 the new message
        // ID, with 0 in a slot meaning it was not obtained. A chatkey of 0 triggers a lookup by
        // the entry's account and department ID, creating the list row when none exists. Any other
        // chatkey is used as given.
        Utils.print("insertChatMessage======>" + cm.toString());
        int[] data = new int[2];
        try {
            if (chatkey == 0) {
		        ChatListBean cb = existChatListById(cm.getAddbook().getAccount(),cm.getAddbook().getDeptid());
                if (cb != null) {
                    data[0] = cb.getID();
                } else {
                    data[0] = insertChatList(cm);
                }
            } else {
                data[0] = chatkey;
            }
            // The message is stored only when a list ID was found or created, so a failed
            // insertChatList yields {0, 0}.
            if (data[0] > 0) {
                data[1] = insertMessage(cm, data[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 删除聊天记录内容
     *
     * @param chatkey
     * @return
     */
    public int deleteChatMessageByID(String ID, String chatkey) {
        // Deletes one message by ID, then the chat list row whose ID is chatkey. Returns 1 only
        // when both calls complete without DbException.
        Utils.print("deleteChatMessageByID====>");
        int isDelete = 0;
        try {
            EforpApplication.dbUtils.deleteById(ChatMessage.class, ID);
            EforpApplication.dbUtils.deleteById(ChatListBean.class, Integer.valueOf(chatkey));
            isDelete = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isDelete;
    }

    /**
     * 设置聊天信息
     *
     * @param SendStatus
     * @return
     */
    public int updateSendStatusById(String SendStatus, String ChatListId, String MessageId) {
        // Writes the same send status to the chat list row and then to the message row. If the
        // list update fails, the message is left unchanged and 0 is returned.
        Utils.print("updateSendStatusById====>");
        int result = 0;
        try {
            ChatListBean values = new ChatListBean();
            values.setISSEND(SendStatus);
            values.setID(Integer.valueOf(ChatListId));
            EforpApplication.dbUtils.update(values, "ISSEND");
            ChatMessage c = new ChatMessage();
            c.setISSEND(SendStatus);
            c.setID(Integer.valueOf(MessageId));
            EforpApplication.dbUtils.update(c, "ISSEND");
            result = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修改聊天信息头像
     *
     * @param userPhoto
     * @return
     */
    public int updateSendHead(String MessageId, String userPhoto) {
        // Changes only the sender image column of one message, leaving its content and times as
        // stored.
        int result = 0;
        try {
            ChatMessage values = new ChatMessage();
            values.setSERVICE_SEND_IMAGE(userPhoto);
            values.setID(Integer.valueOf(MessageId));
            EforpApplication.dbUtils.update(values, "SERVICE_SEND_IMAGE");
            result = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 改变自己的头像
     *
     * @return
     */
    public int updateUserHead() {
        // Updates ChatFriends rows whose FRIEND_ACCOUNT equals the current user name, setting the
        // friend image to the user's thumbnail URL. FRIEND_ACCOUNT is rewritten with the value it
        // was matched on, so it keeps its value.
        int result = 0;
        try {
            EforpApplication.dbUtils.update(ChatFriends.class, WhereBuilder.b("FRIEND_ACCOUNT", "=", PreferenceUtils.getUser().getUserName()),
                    new KeyValue("FRIEND_SERVICE_IMAGE", PreferenceUtils.getUser().getThumbnailheadphotourl()),
                    new KeyValue("FRIEND_ACCOUNT", PreferenceUtils.getUser().getUserName()));
            result = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修改发送时间
     *
     * @param job
     */
    public int updateChatTime(JSONObject job) {
        // Reads "Guid" as a comma-separated pair, plus "Time", from the JSON. Example: Guid
        // "12,345" sets SENDTIME on chat list row 12 and on message 345. A Guid with one part
        // throws ArrayIndexOutOfBoundsException and a non-numeric part throws
        // NumberFormatException; neither is caught here.
        Utils.print("updateChatTime=====>");
        int result = 0;
        try {
            String[] guids = job.getString("Guid").toString().split(",");
            ChatListBean values = new ChatListBean();
            values.setSENDTIME(job.getString("Time"));
            values.setID(Integer.valueOf(guids[0]));
            EforpApplication.dbUtils.update(values, "SENDTIME");
            ChatMessage mc = new ChatMessage();
            mc.setSENDTIME(job.getString("Time"));
            mc.setID(Integer.valueOf(guids[1]));
            EforpApplication.dbUtils.update(mc, "SENDTIME");
            result = 1;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询未读的总条数
     *
     * @return
     */
    public int getChatListNoReaderNum() {
        // Counts chat list rows, not messages, whose ISREADER is "0" for the current user ID, so a
        // conversation with several unread messages counts once.
        int result = 0;
        try {
            result = (int) EforpApplication.dbUtils.selector(ChatListBean.class)
                    .where("USERID", "=", PreferenceUtils.getUser().getUserID())
                    .and("ISREADER", "=", "0").count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 置顶操作
     *
     * @param ID
     */
    public void updateChat(String ID) {
        // Pins one chat by first clearing ISTOP on every row of the user and then setting it on
        // the given ID. At most one of the user's rows ends with ISTOP "1"; swapping the two
        // updates would clear the pin just set.
        Utils.print("updateChat=====>");
        try {
            EforpApplication.dbUtils.update(ChatListBean.class,
                    WhereBuilder.b("USERID", "=", PreferenceUtils.getUser().getUserID()),
                    new KeyValue("ISTOP", "0"));
            EforpApplication.dbUtils.update(ChatListBean.class,
                    WhereBuilder.b("USERID", "=", PreferenceUtils.getUser().getUserID()).
                            and("ID", "=", Integer.valueOf(ID)),
                    new KeyValue("ISTOP", "1"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消置顶
     */
    public void cancelChatTop() {
        // Clears ISTOP on every chat list row of the current user, so no chat stays pinned.
        Utils.print("cancelChatTop=====>");
        try {
            EforpApplication.dbUtils.update(ChatListBean.class,
                    WhereBuilder.b("USERID", "=", PreferenceUtils.getUser().getUserID()),
                    new KeyValue("ISTOP", "0"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取聊天列表
     *
     * @return
     */
    public List<ChatListBean> queryChatList() {
        // Lists chat rows for the current server with the newest SENDTIME first. Here USERID is
        // matched against the user name from preferences. Never returns null: a failed query gives
        // an empty list.
        Utils.print("queryChatList=====>");
        List<ChatListBean> cbList = null;
        try {
            cbList = EforpApplication.dbUtils.selector(ChatListBean.class)
                    .where("USERID", "=", PreferenceUtils.getUser().getUserName())
                    .and("API_URL", "=", PreferenceUtils.getServerURL())
                    .orderBy("SENDTIME", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (cbList == null) {
            cbList = new ArrayList<ChatListBean>();
        }
        return cbList;
    }

    /**
     * 查询聊天信息未读条数
     *
     * @param chatID
     * @return
     */
    public int getUnReadMsgCountByChatID(int chatID) {
        // Counts the messages of one chat list whose ISREADER is "0".
        int result = 0;
        try {
            result = (int) EforpApplication.dbUtils.selector(ChatMessage.class)
                    .where("ISREADER", "=", "0")
                    .and("CHATLISTID", "=", chatID)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 上传完成后修改发送消息
     *
     * @param content
     * @return
     */
    public int updateChatContentByUpload(String MessageId, String content) {
        // Replaces only SENDCONTENT of one message; returns 1 when the update ran without
        // DbException.
        int result = 0;
        try {
            ChatMessage values = new ChatMessage();
            values.setSENDCONTENT(content);
            values.setID(Integer.valueOf(MessageId));
            EforpApplication.dbUtils.update(values, "SENDCONTENT");
            result = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询数据
     *
     * @param refreshList  转入已存在的集合
     * @param ChatlistId
     * @param addBookPo
     * @param time         是否判断时间
     * @return
     */
    public List<ChatMessage> getChatMessageData(List<ChatMessage> refreshList, String ChatlistId, AddBookPo addBookPo, String time) {
        // Loads up to 10 messages of one chat list, newest first from the database. When time is
        // null and refreshList is empty, it takes the latest 10. Otherwise it takes the 10 latest
        // with SENDTIME earlier than time, which pages back through older history.
        List<ChatMessage> cbList = new ArrayList<ChatMessage>();
        try {
            if (time == null && refreshList.size() == 0) {
                cbList = EforpApplication.dbUtils.selector(ChatMessage.class)
                        .where("CHATLISTID","=",ChatlistId)
                        .orderBy("SENDTIME", true)
                        .limit(10)
                        .findAll();
            } else {
                cbList = EforpApplication.dbUtils.selector(ChatMessage.class).where("CHATLISTID", "=", ChatlistId).
                        and("SENDTIME", "<", time).orderBy("SENDTIME", true).limit(10).findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // When time is set and refreshList already holds messages, each fetched row is appended to
        // refreshList and that same list becomes the result, so the caller's list changes in
        // place. Otherwise only the fetched rows are returned. The result is sorted with
        // MyComparator, and an empty query gives a new empty list.
        if (cbList != null && cbList.size() > 0) {
            for (ChatMessage cm : cbList) {
                if (time != null && refreshList.size() > 0) {
                    refreshList.add(cm);
                    cbList = refreshList;
                }
            }
            Collections.sort(cbList, new MyComparator());
            return cbList;
        } else {
            return new ArrayList<ChatMessage>();
        }
    }

    /**
     * 根据用户id查询聊天记录
     *
     * @param addBookPo
     * @return
     */
    public List<ChatMessage> getChatMessageDataByUserId(AddBookPo addBookPo) {
        // Finds the chat list row for the entry's account and department ID and loads its latest
        // 10 messages through getChatMessageData with no time bound. A missing row or any
        // exception gives an empty list.
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        Utils.print("getChatMessageDataByUserId=====>");
        try {
            ChatListBean cb = existChatListById(addBookPo.getAccount(),addBookPo.getDeptid());
            if (cb != null) {
                int chatKey = cb.getID();
                list = getChatMessageData(new ArrayList<ChatMessage>(), chatKey + "", addBookPo, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return new ArrayList<ChatMessage>();
        }
    }

    /**
     * 更新阅读状态
     *
     * @param chatKey
     * @return
     */
    public int updateReaderState(String chatKey) {
        // Marks the chat list row and every message in it as read, the row first. A failing first
        // update leaves the messages unread and returns 0.
        Utils.print("updateReaderState=====>");
        int result = 0;
        try {
            ChatListBean values = new ChatListBean();
            values.setISREADER("1");
            values.setID(Integer.valueOf(chatKey));
            EforpApplication.dbUtils.update(values, "ISREADER");
            EforpApplication.dbUtils.update(ChatMessage.class,WhereBuilder.b("CHATLISTID","=",chatKey), new KeyValue("ISREADER","1"));
            result = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修改名字
     *
     * @param o
     */
    public int updateChatListName(JSONObject o, boolean isUser,String RECEIVETYPE) {
        // Parses the "businessdata" string inside o as JSON and renames every chat list row with
        // the matching receiver ID and RECEIVETYPE. For a user, the ID comes from "userid" and the
        // image is also replaced from "photourl". Otherwise the ID comes from "id" and only the
        // name changes. Returns 1 only for a non-empty name; a missing key raises JSONException
        // and yields 0.
        Utils.print("updateChatListName=====>");
        int result = 0;
        try {
            if (!Utils.isEmpty(o.getString("businessdata"))) {
                JSONObject businessdata = new JSONObject(o.getString("businessdata"));
                String name = businessdata.getString("name");
                if (!Utils.isEmpty(businessdata.getString("name"))) {
                    if (isUser) {
                        EforpApplication.dbUtils.update(ChatListBean.class, WhereBuilder.b("RECEIVEID", "=", isUser ? businessdata.getString("userid") : businessdata.getString("id")).and("RECEIVETYPE","=",RECEIVETYPE),
                                new KeyValue("RECEIVENAME", name),
                                new KeyValue("SERVICE_RECEIVE_IMAGE", businessdata.getString("photourl")));
                    } else {
                        EforpApplication.dbUtils.update(ChatListBean.class, WhereBuilder.b("RECEIVEID", "=", isUser ? businessdata.getString("userid") : businessdata.getString("id")).and("RECEIVETYPE","=",RECEIVETYPE),
                                new KeyValue("RECEIVENAME", name));
                    }
                    result = 1;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 插入群组聊天列表
     *
     * @param pro
     */
    public int insertChatListByGroup(AddBookPo pro) {
        // Creates a chat list row for the entry when none exists, with empty content, ISAITE "0"
        // and ISREADER "1", so it adds nothing to the unread count. Returns 1 both when a row is
        // created and when one already exists, and 0 only on a database error.
        Utils.print("insertChatListByGroup=====>");
        int reuslt = 0;
        try {
            ChatListBean d = existChatListById(pro.getAccount(),pro.getDeptid());
            if (d == null) {
                ChatListBean values = new ChatListBean();
                values.setUSERID(PreferenceUtils.getUser().getUserID());
                values.setRECEIVEID(pro.getAccount());
                values.setRECEIVENAME(pro.getName());
                values.setRECEIVETYPE(pro.getDeptid());
                values.setSENDCONTENT("");
                values.setISAITE("0");
                values.setISREADER("1");
                values.setAPI_URL(PreferenceUtils.getServerURL());
                EforpApplication.dbUtils.save(values);
                reuslt = 1;
            } else {
                reuslt = 1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return reuslt;
    }

    /**
     * 根据圈子ID删除聊天列表
     *
     * @param compid
     */
    public int deleteChatListByGroupId(String compid, String reviceTypesir) {
        // Deletes the messages of the matching chat list first and then the row itself. Returns 0
        // when no row matches.
        Utils.print("deleteChatListByGroupId=====>");
        int isDelete = 0;
        try {
            ChatListBean cb = existChatListById(compid,reviceTypesir);
            if (cb != null && cb.getID() > 0) {
                EforpApplication.dbUtils.delete(ChatMessage.class, WhereBuilder.b("CHATLISTID", "=", cb.getID()));
                EforpApplication.dbUtils.delete(cb);
                isDelete = 1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isDelete;
    }

    /**
     * 根据圈子Id查询圈子名字
     *
     * @return
     */
    public String getGroupNameByID(String compid, String reviceTypesir) {
        // Returns the receiver name of the matching chat list row, or null when there is none.
        Utils.print("getGroupNameByID=====>");
        String name = null;
        ChatListBean cb = existChatListById(compid,reviceTypesir);
        if (cb != null) {
            name = cb.getRECEIVENAME();
        }
        return name;
    }

    /**
     * 根据用户ID查询
     *
     * @param userId
     * @return
     */
    public AddBookPo getAddBookByUserId(String userId, boolean bb) {
        // Looks up the current user's contact whose account equals userId and copies it into an
        // AddBookPo, returning null when none is found. With bb false the department ID is forced
        // to "0", the value that insertChatList and insertMessage handle apart from other
        // department IDs.
        AddBookPo addBookPo = null;
        ChatFriends c = null;
        try {
            c = EforpApplication.dbUtils.selector(ChatFriends.class)
                    .where("USERID", "=", PreferenceUtils.getUser().getUserID())
                    .and("FRIEND_ACCOUNT", "=", userId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (c != null) {
            addBookPo = new AddBookPo();
            addBookPo.setCompid(c.getCOMPANYID());
            addBookPo.setPhone(c.getFRIEND_PHONE_NUMBER());
            addBookPo.setDeptid(bb ? c.getDEPARTMENTID() : "0");
            addBookPo.setName(c.getFRIENDNAME());
            addBookPo.setId(c.getFRIENDNUMBER());
            addBookPo.setPhotourl(c.getFRIEND_SERVICE_IMAGE());
            addBookPo.setEmail(c.getFRIEND_MAIL());
            addBookPo.setDeptname(c.getDEPARTMENTNAME());
        }
        return addBookPo;
    }

    /**
     * 根据聊天列表id删除
     *
     * @param listId
     */
    public int deleteChatListByChatListId(String listId) {
        // Deletes every message with CHATLISTID listId, then the chat list row with that ID.
        Utils.print("deleteChatListByChatListId=====>");
        int isDelete = 0;
        try {
            EforpApplication.dbUtils.delete(ChatMessage.class, WhereBuilder.b("CHATLISTID", "=", listId));
            EforpApplication.dbUtils.deleteById(ChatListBean.class, listId);
            isDelete = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isDelete;
    }

    /**
     * 获取群组
     *
     * @return
     */
    public List<AddBookPo> getChatGroup(String userID, boolean siu) {
        // Converts each contact saved under userID into an AddBookPo, reusing the department name
        // as the sort letters. With siu true, two fixed entries for departments and groups are
        // added first, so they lead the list.
        List<AddBookPo> cglist = new ArrayList<AddBookPo>();
        try {
            if (siu) {
                //得到群聊按钮
                AddBookPo aps = new AddBookPo();
                aps.setCompid("☆99999999999");
                aps.setDeptid("☆99999999999");
                aps.setName("☆我的部门");
                aps.setId("☆99999999999");
                aps.setPhotourl("tongxunlu_bumenbg.png");
                cglist.add(aps);
                aps = new AddBookPo();
                aps.setCompid("☆99999999999");
                aps.setDeptid("☆99999999999");
                aps.setName("☆我的群组");
                aps.setId("☆99999999999");
                aps.setPhotourl("tongxunlu_qunzubg.png");
                cglist.add(aps);
            }
            // A null result leaves only the fixed entries, if any were added.
            List<ChatFriends> addBookPo = EforpApplication.dbUtils.selector(ChatFriends.class).where("USERID", "=", userID).findAll();
            if (addBookPo != null) {
                for (ChatFriends p : addBookPo) {
                    AddBookPo pro = new AddBookPo();
                    pro.setCompid(p.getCOMPANYID());
                    pro.setDeptid(p.getDEPARTMENTID());
                    pro.setPhone(p.getFRIEND_PHONE_NUMBER());
                    pro.setName(p.getFRIENDNAME());
                    pro.setId(p.getFRIENDNUMBER());
                    pro.setIsadmin(p.getISADMIN());
                    pro.setIsmycommonlinkman(p.getIsmycommonlinkman());
                    pro.setIsmyavoid(p.getIsmyavoid());
                    pro.setPhotourl(p.getFRIEND_SERVICE_IMAGE());
                    pro.setDeptname(p.getDEPARTMENTNAME());
                    pro.setSortLetters(p.getDEPARTMENTNAME());
                    cglist.add(pro);
                }
                return cglist;
            } else {
                return cglist;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cglist;
    }

    /*
     * 在通讯录中查询该用户的所有
	 */
    public int getCompPeopleTotalNum() {
        // Counts contacts whose USERID equals the current user name, which is the value addBook
        // writes into that column.
        int peopleTotalNum = 0;
        try {
            peopleTotalNum = (int) EforpApplication.dbUtils.selector(ChatFriends.class)
                    .where("USERID", "=", PreferenceUtils.getUser().getUserName())
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return peopleTotalNum;
    }

    /**
     * Counts the contacts of one company across every owning user.
     */
    public int getCompPeopleTotalNum(String COMPANYID) {
        int peopleTotalNum = 0;
        try {
            peopleTotalNum = (int) EforpApplication.dbUtils.selector(ChatFriends.class)
                    .where("COMPANYID", "=", COMPANYID)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return peopleTotalNum;
    }

    /**
     * 模糊查询
     *
     * @param userID
     * @param string
     * @return
     */
    public ArrayList<AddBookPo> getChatGroup(String userID, String string, String COMPANYID, boolean siu, String haveUsersAccount) {
        // Finds the contacts of one company whose name contains string, ordered by department ID
        // descending. haveUsersAccount is a comma-separated list of accounts, and a contact whose
        // account appears in it is flagged with setHave(true). Example: "a,b" flags contacts with
        // account a or b.
        List<String> haveList = new ArrayList<String>();
        ArrayList<AddBookPo> cglist = new ArrayList<AddBookPo>();
        try {
            if (siu) {
                AddBookPo aps = new AddBookPo();
                aps.setCompid("☆99999999999");
                aps.setDeptid("☆99999999999");
                aps.setName("☆部门");
                aps.setId("☆99999999999");
                aps.setPhotourl("tongxunlu_bumenbg.png");
                aps = new AddBookPo();
                aps.setCompid("☆99999999999");
                aps.setDeptid("☆99999999999");
                aps.setName("☆群组");
                aps.setId("☆99999999999");
                aps.setPhotourl("tongxunlu_qunzubg.png");
            }
            // With an empty haveUsersAccount, haveList stays empty and no contact is flagged.
            if (!Utils.isEmpty(haveUsersAccount)) {
                String tempList[] = haveUsersAccount.split(",");
                haveList = Arrays.asList(tempList);
            }
            List<ChatFriends> addBookPos = EforpApplication.dbUtils.selector(ChatFriends.class)
                    .where("COMPANYID", "=", COMPANYID)
                    .and("FRIENDNAME", "like", "%" + string + "%")
                    .orderBy("DEPARTMENTID", true).findAll();
            if (addBookPos != null) {
                for (ChatFriends p : addBookPos) {
                    AddBookPo pro = new AddBookPo();
                    String ACCOUNT = p.getFRIEND_ACCOUNT();
                    if (ACCOUNT != null && haveList.contains(ACCOUNT)) {
                        pro.setHave(true);
                    }
                    // The ID is set twice and the later call wins, so the result carries
                    // FRIENDNUMBER.
                    pro.setId(p.getFRIENDID());
                    pro.setCompid(p.getCOMPANYID());
                    pro.setDeptid(p.getDEPARTMENTID());
                    pro.setDeptname(p.getDEPARTMENTNAME());
                    pro.setName(p.getFRIENDNAME());
                    pro.setId(p.getFRIENDNUMBER());
                    pro.setIsadmin(p.getISADMIN());
                    pro.setPhotourl(p.getFRIEND_SERVICE_IMAGE());
                    pro.setPhone(p.getFRIEND_PHONE_NUMBER());
                    pro.setEmail(p.getFRIEND_MAIL());
                    pro.setAccount(p.getFRIEND_ACCOUNT());
                    pro.setIsmycommonlinkman(p.getIsmycommonlinkman());
                    pro.setIsmyavoid(p.getIsmyavoid());
                    cglist.add(pro);
                }
                return cglist;
            } else
                return cglist;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cglist;
    }

    /**
     * 拿到部门
     *
     * @param
     * @return
     */
    public List<AddBookPo> getDept(String userID, String deptid) {
        // Returns the contacts saved under userID that belong to one department.
        List<AddBookPo> cglist = new ArrayList<AddBookPo>();
        try {

            List<ChatFriends> addBookPo = EforpApplication.dbUtils.selector(ChatFriends.class).where("USERID", "=", userID)
                    .and("DEPARTMENTID", "=", deptid).findAll();
            if (addBookPo != null) {
                for (ChatFriends p : addBookPo) {
                    AddBookPo pro = new AddBookPo();
                    pro.setId(p.getFRIENDID());
                    pro.setCompid(p.getCOMPANYID());
                    pro.setDeptid(p.getDEPARTMENTID());
                    pro.setName(p.getFRIENDNAME());
                    pro.setIsadmin(p.getISADMIN());
                    pro.setDeptname(p.getDEPARTMENTNAME());
                    pro.setPhone(p.getFRIEND_PHONE_NUMBER());
                    pro.setPhotourl(p.getFRIEND_SERVICE_IMAGE());
                    pro.setEmail(p.getFRIEND_MAIL());
                    pro.setAccount(p.getFRIEND_ACCOUNT());
                    cglist.add(pro);
                }
                return cglist;
            } else
                return cglist;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cglist;
    }

    /**
     * 部门
     *
     * @param deptid
     * @return
     */
    public ArrayList<AddBookPo> getDeptMember(String deptid) {
        // Returns the contacts of one department for every owning user.
        ArrayList<AddBookPo> cglist = new ArrayList<AddBookPo>();
        try {

            List<ChatFriends> addBookPo = EforpApplication.dbUtils.selector(ChatFriends.class)
                    .where("DEPARTMENTID", "=", deptid).findAll();
            if (addBookPo != null) {
                for (ChatFriends p : addBookPo) {
                    AddBookPo pro = new AddBookPo();
                    pro.setId(p.getFRIENDID());
                    pro.setCompid(p.getCOMPANYID());
                    pro.setDeptid(p.getDEPARTMENTID());
                    pro.setName(p.getFRIENDNAME());
                    pro.setAccount(p.getFRIEND_ACCOUNT());
                    pro.setEmail(p.getFRIEND_MAIL());
                    pro.setDeptname(p.getDEPARTMENTNAME());
                    pro.setIsadmin(p.getISADMIN());
                    pro.setPhone(p.getFRIEND_PHONE_NUMBER());
                    pro.setPhotourl(p.getFRIEND_SERVICE_IMAGE());
                    cglist.add(pro);
                }
                return cglist;
            } else
                return cglist;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cglist;
    }

    /**
     * 根据帐号返回好友信息
     *
     * @param userAccount
     * @return
     */
    public AddBookPo getAddBookPo(String userAccount) {
        // Never returns null. When no contact has the account, or the query fails, an empty
        // AddBookPo comes back, and addBookNoDelete uses its empty account to detect a missing
        // contact. The match ignores USERID, so any user's contact with that account counts.
        AddBookPo addBookPo = new AddBookPo();
        try {
            ChatFriends c = EforpApplication.dbUtils.selector(ChatFriends.class).where("FRIEND_ACCOUNT", "=", userAccount).findFirst();
            if (c != null) {
                addBookPo.setId(c.getFRIENDID());
                addBookPo.setCompid(c.getCOMPANYID());
                addBookPo.setDeptid(c.getDEPARTMENTID());
                addBookPo.setDeptname(c.getDEPARTMENTNAME());
                addBookPo.setName(c.getFRIENDNAME());
                addBookPo.setAccount(c.getFRIEND_ACCOUNT());
                addBookPo.setIsadmin(c.getISADMIN());
                addBookPo.setPhotourl(c.getFRIEND_SERVICE_IMAGE());
                addBookPo.setPhone(c.getFRIEND_PHONE_NUMBER());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return addBookPo;
    }

    /**
     * 查询部门数据
     *
     * @param COMPANYID
     * @return
     */
    public ArrayList<HashMap<String, String>> getDeparDetail(String COMPANYID) {
        // Counts contacts per department for one company with a raw grouped query. Each map holds
        // departNum and departmentid. A null and an empty department ID are grouped separately but
        // both get stored as the empty string.
        Cursor c = null;
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            SqlInfo sqlInfo = new SqlInfo("SELECT count(*) as departNum,DEPARTMENTID FROM chatfriends where COMPANYID=? group by departmentid");
            sqlInfo.addBindArg(new KeyValue("COMPANYID", COMPANYID));
            c = EforpApplication.dbUtils.execQuery(sqlInfo);
            if (c != null) {
                // moveToNext starts before the first row, so the loop visits each grouped row
                // once.
                for (; c.moveToNext(); ) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("departNum", c.getString(c.getColumnIndex("departNum")));
                    if (Utils.isEmpty(c.getString(c.getColumnIndex("DEPARTMENTID")))) {
                        map.put("departmentid", "");
                    } else {
                        map.put("departmentid", c.getString(c.getColumnIndex("DEPARTMENTID")));
                    }
                    list.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 把联系人插入表中
     */
    public void addBook(ArrayList<AddBookPo> addBookPoList) {
        // Saves every entry as a new contact owned by the current user name, without checking for
        // duplicates. FRIENDID and FRIENDNUMBER both get the entry's ID. A failed save is skipped
        // and the loop goes on.
        for (AddBookPo a : addBookPoList) {
            ChatFriends p = new ChatFriends();
            p.setFRIENDID(a.getId());
            p.setCOMPANYID(a.getCompid());
            p.setDEPARTMENTID(a.getDeptid());
            p.setFRIENDNAME(a.getName());
            p.setFRIENDNUMBER(a.getId());
            p.setFRIEND_SERVICE_IMAGE(a.getPhotourl());
            p.setUSERID(PreferenceUtils.getUser().getUserName());
            p.setISADMIN(a.getIsadmin());
            p.setFRIEND_PHONE_NUMBER(a.getPhone());
            p.setFRIEND_MAIL(a.getEmail());
            p.setFRIEND_ACCOUNT(a.getAccount());
            p.setDEPARTMENTNAME(a.getDeptname());
            try {
                EforpApplication.dbUtils.save(p);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 追加联系人数据，只插入本地不存在的联系人
	 */
    public void addBookNoDelete(List<AddBookPo> addBookPoList) {
        // Like addBook, but saves an entry only when getAddBookPo finds no stored contact with its
        // account. A repeated account, even later in the same list, is therefore not saved twice.
        for (int i = 0; i < addBookPoList.size(); i++) {
            AddBookPo model = getAddBookPo(addBookPoList.get(i).getAccount());
            if(Utils.isEmpty(model.getAccount())){//本地不存在数据
                AddBookPo a = addBookPoList.get(i);
                ChatFriends p = new ChatFriends();
                p.setFRIENDID(a.getId());
                p.setCOMPANYID(a.getCompid());
                p.setDEPARTMENTID(a.getDeptid());
                p.setFRIENDNAME(a.getName());
                p.setFRIENDNUMBER(a.getId());
                p.setFRIEND_SERVICE_IMAGE(a.getPhotourl());
                p.setUSERID(PreferenceUtils.getUser().getUserName());
                p.setISADMIN(a.getIsadmin());
                p.setFRIEND_PHONE_NUMBER(a.getPhone());
                p.setFRIEND_MAIL(a.getEmail());
                p.setFRIEND_ACCOUNT(a.getAccount());
                p.setDEPARTMENTNAME(a.getDeptname());
                try {
                    EforpApplication.dbUtils.save(p);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把部门插入表中
     */
    public void addDepartment(List<GroupDepartModel> deptList) {
        // Drops the department table before saving, so the given list replaces every stored
        // department rather than adding to them.
        delDepartList();
        for (GroupDepartModel a : deptList) {
            Department p = new Department();
            p.setCOMPANYID(a.getCompid());
            p.setCOMPANYNAME(a.getCompname());
            p.setDEPARTMENTID(a.getId());
            p.setDEPARTMENTNAME(a.getName());
            p.setSUPER_DEPARTMENT_ID(a.getSuperDeptId());
            p.setUSER_COUNT(a.getUsercount());
            p.setLEADER_NAME(a.getLeaderName());
            p.setLEADER_ID(a.getLeaderId());
            try {
                EforpApplication.dbUtils.save(p);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得部门数据
     *
     * @param
     * @return
     */
    public ArrayList<GroupDepartModel> getDeptList() {
        // Rebuilds GroupDepartModel objects from every stored department, each with an empty
        // member list. A failed query gives an empty list.
        ArrayList<GroupDepartModel> deptList = new ArrayList<GroupDepartModel>();
        try {
            List<Department> departmentList = EforpApplication.dbUtils.findAll(Department.class);
            if (departmentList != null && departmentList.size() > 0) {

                for (Department c : departmentList) {
                    GroupDepartModel model = new GroupDepartModel();
                    model.setCompid(c.getCOMPANYID());
                    model.setCompname(c.getCOMPANYNAME());
                    model.setId(c.getDEPARTMENTID());
                    model.setName(c.getDEPARTMENTNAME());
                    model.setSuperDeptId(c.getSUPER_DEPARTMENT_ID());
                    model.setUsercount(c.getUSER_COUNT());
                    model.setLeaderName(c.getLEADER_NAME());
                    model.setLeaderId(c.getLEADER_ID());
                    model.setBusinessdata(new ArrayList<AddBookPo>());
                    deptList.add(model);
                }
                return deptList;
            } else {
                return deptList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return deptList;

    }

    /**
     * 修改通讯录
     */
    public boolean updateAddBook(AddBookPo addBookPo) {
        // Rewrites the contact whose FRIENDID equals the entry ID and whose USERID equals the
        // current user ID. Returns false only on DbException, so a call that matches no row still
        // returns true.
        boolean result = true;
        try {
            EforpApplication.dbUtils.update(ChatFriends.class,
                    WhereBuilder.b("FRIENDID", "=", addBookPo.getId()).and("USERID", "=", PreferenceUtils.getUser().getUserID()),
                    new KeyValue("COMPANYID", addBookPo.getCompid()),
                    new KeyValue("DEPARTMENTID", addBookPo.getDeptid()),
                    new KeyValue("FRIENDNAME", addBookPo.getName()),
                    new KeyValue("FRIENDNUMBER", addBookPo.getId()),
                    new KeyValue("FRIEND_SERVICE_IMAGE", addBookPo.getPhotourl()),
                    new KeyValue("ISADMIN", addBookPo.getIsadmin()),
                    new KeyValue("Ismycommonlinkman", addBookPo.getIsmycommonlinkman()),
                    new KeyValue("Ismyavoid", addBookPo.getIsmyavoid()));
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     *通过ID修改名字
     * @param name
     * @param RECEIVEID
     * @return
     */
    public int updateChatListNameByRECEIVEID(String name, String RECEIVEID,String RECEIVETYPE,String photo) {
        // With a non-empty photo, both name and image change on matching rows; otherwise only the
        // name changes. Returns 1 whenever the update runs, even if no row matches.
        Utils.print("updateChatListNameByRECEIVEID=====>");
        int result = 0;
        try {
            if(!Utils.isEmpty(photo)){
                EforpApplication.dbUtils.update(ChatListBean.class,
                        WhereBuilder.b("RECEIVEID", "=",RECEIVEID).and("RECEIVETYPE","=",RECEIVETYPE),
                        new KeyValue("RECEIVENAME", name),new KeyValue("SERVICE_RECEIVE_IMAGE",photo));
            }else{
                EforpApplication.dbUtils.update(ChatListBean.class,
                        WhereBuilder.b("RECEIVEID", "=",RECEIVEID).and("RECEIVETYPE","=",RECEIVETYPE),
                        new KeyValue("RECEIVENAME", name));
            }
            result = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除数据表
     */
    public void delBookList() {
        // Drops the whole contact table for every user, not only the current one.
        try {
            EforpApplication.dbUtils.dropTable(ChatFriends.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the whole department table; addDepartment calls this before saving a new list.
     */
    public void delDepartList(){
        try {
            EforpApplication.dbUtils.dropTable(Department.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

	/**
	 * 删除流程浏览
	 */
	public void deleteTaskHistory() {
		// Drops the whole task history table for every user and server.
		try {
			EforpApplication.dbUtils.dropTable(TaskHistory.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

    /**
     * 若已存在该流程的浏览记录则删除
     *
     * @param taskId
     */
    public void existForTaskId(String taskId) {
        // Deletes the first history entry for this task under the current user name and
        // Config.URL_API_SERVER.
        try {
            TaskHistory bean = EforpApplication.dbUtils.selector(TaskHistory.class)
                    .where("UserAccount", "=", PreferenceUtils.getUser().getUserName())
                    .and("API_URL", "=", Config.URL_API_SERVER)
                    .and("TaskId", "=", taskId).findFirst();
            if (bean != null) {
                EforpApplication.dbUtils.delete(bean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把内容插入数据库
     */
    public int insertTaskHistory(TaskModel model) {
        // Removing any old entry before saving keeps each task listed once per user and server.
        existForTaskId(model.getTaskId());
        int isSuccessed = 0;
        try {
            TaskHistory h = new TaskHistory();
            h.setTaskId(model.getTaskId());
            h.setTaskTitle(model.getTaskTitle());
            h.setUserAccount(PreferenceUtils.getUser().getUserName());
            h.setAPI_URL(Config.URL_API_SERVER);
            EforpApplication.dbUtils.save(h);
            isSuccessed = 1;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isSuccessed;
    }

    /**
     * 查找流程浏览项列表
     */
    public ArrayList<TaskModel> getTaskHistoryList() {
        // Returns up to 10 history entries for the current user and server, ordered by INTIME
        // descending. Only the task ID and title are copied.
        ArrayList<TaskModel> models = new ArrayList<TaskModel>();
        try {
            List<TaskHistory> cbList = EforpApplication.dbUtils.selector(TaskHistory.class)
                    .where("UserAccount", "=", PreferenceUtils.getUser().getUserName())
                    .and("API_URL", "=", Config.URL_API_SERVER)
                    .orderBy("INTIME", true).limit(10).findAll();
            if (cbList != null && cbList.size() > 0) {
                for (TaskHistory c : cbList) {
                    TaskModel model = new TaskModel();
                    model.setTaskId(c.getTaskId());
                    model.setTaskTitle(c.getTaskTitle());
                    models.add(model);
                }
                return models;
            } else {
                return models;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * 修改chatmessage的信息
     */
    public int updateChatMessageById(AddBookPo addbook,String chatKey){
        // Sets the sender image and formUserName on every message in one chat list sent by the
        // entry's account.
        int result = 0 ;
        try {
            EforpApplication.dbUtils.update(ChatMessage.class,
                    WhereBuilder.b("CHATLISTID","=",chatKey).and("SENDID","=",addbook.getAccount()),
                    new KeyValue("SERVICE_SEND_IMAGE",addbook.getPhotourl()),new KeyValue("formUserName",addbook.getName()));
            result = 1 ;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result ;
    }
}
