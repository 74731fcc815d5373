/*
 * Keeps a local SQLite store of chat messages and product orders, each row tagged with a user pin.
 * The constructor opens one writable handle and keeps it in a field. Each public data method
 * checks that the handle is still open and otherwise returns its empty result (null, -1 or
 * nothing). onCreate builds both tables the first time the database file is created, while
 * onUpgrade only logs. Database errors are logged and swallowed, so callers see only empty or
 * partial results, and after closedb every call returns early until a new instance is made.
 */
package com.fennovel.sdk.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.entity.OrderEntity;
import com.fennovel.sdk.utils.Logger;

import java.util.ArrayList;

/**
 *聊天记录数据库
 */
@SuppressLint("SimpleDateFormat")
public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "TAG";
    /**
     * File name handed to SQLiteOpenHelper together with schema version 1; both tables live in
     * this one file.
     */
    public static final String DBNAME = "_jd_cd_jimisdk_.db";
    private Context mContext = null;
    private static final String TABLE_MESSAGES = "_MESSAGES_";
    private static final String TABLE_ORDER = "_ORDERS_";
    /**
     * Shared handle used by every query and write below; it stays null if opening failed in the
     * constructor and is reset to null by closedb.
     */
    private SQLiteDatabase db = null;


    /**
     * Closes the held handle and then lets the helper close its own reference. Clearing the field
     * is what makes later calls return early instead of using a closed database.
     */
    public void closedb() {
        if (this.db != null && this.db.isOpen()) {
            this.db.close();
        }
        this.db = null;
        super.close();
    }

    /**
     * Opening the database here runs onCreate on first use, so the tables exist before any method
     * is called. If opening throws SQLiteException, db stays null and each data method returns its
     * empty result.
     */
    public DBHelper(Context context) {
        super(context, DBNAME, null, 1);
        mContext = context;
        try {
            db = getWritableDatabase();
        } catch (SQLiteException e) {

        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.logDebug(TAG, "DBHelper.onCreate(), oldVersion:");
        // Both statements use IF NOT EXISTS, so running them again against an existing file leaves
        // the data untouched.
        createChatMsgTable(db);
        createOrderTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logDebug(TAG, "DBHelper.onUpgrade(), oldVersion:" + oldVersion + ",newVersion:" + newVersion);
    }

    /**
     * 判断某张表中是否存在某字段
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        // Returns true only when the query succeeds and reports the column; any exception, such as
        // a missing table, yields false.
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the column names, so
            // getColumnIndex can be checked without reading any data.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "checkColumnExists1..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 创建消息的表
     */
    private void createChatMsgTable(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            // msg_direction has no declared type, so SQLite keeps whatever value is bound, here
            // the integer 0 or 1 written by saveChatMsg.
            db.execSQL("CREATE table IF NOT EXISTS " +
                    TABLE_MESSAGES +
                    " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "user_pin TEXT, " +
                    "msg_id TEXT," +
                    "msg_content TEXT," +
                    "msg_timestamp TEXT," +
                    "msg_direction," +//0:发送方,1:接受方
                    "msg_kind INTEGER," +
                    "msg_send_state INTEGER," +
                    "RESERVED_WORD1 TEXT, " +
                    "RESERVED_WORD2 TEXT, " +
                    "RESERVED_WORD3 TEXT)");
        }
    }

    /**
     * 创建订单的表
     */
    private void createOrderTable(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            // msg_id ties an order row to a chat message; getOrders selects by both user_pin and
            // msg_id.
            db.execSQL("CREATE table IF NOT EXISTS " +
                    TABLE_ORDER +
                    " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "user_pin TEXT, " +
                    "msg_id TEXT," +
                    "product_name TEXT," +
                    "product_img_url TEXT," +
                    "product_price TEXT," +
                    "product_count INTEGER," +
                    "product_score INTEGER," +
                    "product_serviceInfo TEXT," +
                    "product_img_local_path TEXT," +
                    "RESERVED_WORD1 TEXT, " +
                    "RESERVED_WORD2 TEXT, " +
                    "RESERVED_WORD3 TEXT)");
        }
    }

    /**
     * 保存消息
     */
    public String saveChatMsg(String pin, ChatMessageEntity msg) {
        Logger.logDebug(TAG, "DBHelper.saveChatMsg() ---->, pin:" + pin + ", msg: " + msg);
        // A null or empty pin returns null before the database is touched, just as a closed
        // database does, so callers cannot tell the two cases apart.
        if(TextUtils.isEmpty(pin)) {
            Logger.logError(TAG, "pin is null!");
            return null;
        }
        String msgId = null;
        if (db != null && db.isOpen()) {
            if (pin != null && msg != null) {
                msgId = msg.msgId;
                // A true isComMsg is stored as 1 and false as 0; the readers below turn the value
                // back into the flag.
                int isSend = msg.isComMsg ? 1 : 0;
                // The order of these values must match the column list in the INSERT, which
                // differs from the table's declared order (msg_kind comes before msg_direction).
                // Changing one list without the other would put values in the wrong columns.
                Object[] bindArgs = {pin, msg.msgId, msg.content, msg.timestamp, msg.msgKind, isSend, msg.msgSendState};
                try {
                    db.execSQL("INSERT INTO " + TABLE_MESSAGES +
                            "(user_pin,msg_id,msg_content,msg_timestamp,msg_kind,msg_direction,msg_send_state) VALUES " +
                            "(?,?,?,?,?,?,?)", bindArgs);
                } catch (Exception e) {
                    Logger.logError(TAG, "saveChatMsg出错 ", e);
                }

            }
        }
        // Returns the entity's msgId whenever the database is open and msg is non-null, whether or
        // not the insert succeeded; otherwise it returns null.
        return msgId;
    }

    /**
     *  通过拿到的pin,返回消息列表
     */
    public ArrayList<ChatMessageEntity> getChatMsg(String pin) {
        Logger.logDebug(TAG, "DBHelper.getChatMsg() ---->, pin:" + pin);
        if(TextUtils.isEmpty(pin)) {
            Logger.logError(TAG, "pin is null!");
            return null;
        }
        if (null == db || !db.isOpen()) {
            return null;
        }

        Cursor cursor = null;
        ArrayList<ChatMessageEntity> elist = null;
        try {
            // Sorting by the autoincrement _id descending returns the newest inserted message
            // first.
            cursor = db.rawQuery("SELECT * FROM " + TABLE_MESSAGES + " WHERE user_pin=? " + "ORDER BY _id DESC", new String[]{pin});
            if (cursor != null) {
                Logger.logDebug(TAG, "DBHelper.getChatMsg() ----, cursor.getCount():" + cursor.getCount());
                // The list is created before the loop, so a table with no rows for this pin gives
                // an empty list, and an exception partway through returns the rows read so far.
                // For example, a failure on the third row returns two entries.
                elist = new ArrayList<>();
                while (cursor.moveToNext()) {
                    ChatMessageEntity enti = new ChatMessageEntity();
                    enti.msgId = cursor.getString(cursor.getColumnIndex("msg_id"));
                    enti.timestamp = cursor.getString(cursor.getColumnIndex("msg_timestamp"));
                    enti.content = cursor.getString(cursor.getColumnIndex("msg_content"));
                    enti.msgKind = cursor.getInt(cursor.getColumnIndex("msg_kind"));
                    enti.msgSendState = cursor.getInt(cursor.getColumnIndex("msg_send_state"));
                    // Any non-zero value sets isComMsg to true here, while selectChatMsg and
                    // getChatMsgLimit set it only for exactly 1.
                    int isSend = cursor.getInt(cursor.getColumnIndex("msg_direction"));//取出是否是自己发款的消息
                    if (isSend == 0) {
                        enti.isComMsg = false;
                    } else {
                        enti.isComMsg = true;
                    }
                    elist.add(enti);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getChatMsg出错 ", e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return elist;
    }

    /**
     * 按msgId来删除对话信息
     */
    public int deleteChatMsg(String msgId) {
        Logger.logDebug(TAG, "DBHelper.deleteChatMsg() ---->");
        // -1 means the database was unavailable or the delete threw. Otherwise the result is the
        // number of rows removed, which is 0 when no message has this msgId.
        int result = -1;
        if (null == db || !db.isOpen()) {
            return result;
        }
        try {
            result = db.delete(TABLE_MESSAGES, "msg_id =?", new String[]{msgId});
        } catch (Exception e) {
            Logger.logError(TAG, "deleteChatMsg(), 异常: " + e.toString());
        }
        return result;
    }

    /**
     *删除当前用户下的所有消息
     */
    public int deleteChatMsgCurrentUser(String pin) {
        Logger.logDebug(TAG, "DBHelper.deleteChatMsgCurrentUser() ---->,pin:" + pin);
        // Removes the same rows as deleteChatMsgTable but also reports how many were deleted. The
        // result is -1 for an empty pin, a closed database or an error.
        if(TextUtils.isEmpty(pin)) {
            Logger.logError(TAG, "pin is null!");
            return -1;
        }
        int result = -1;
        if (null == db || !db.isOpen()) {
            return result;
        }
        try {
            result = db.delete(TABLE_MESSAGES, "user_pin =?", new String[]{pin});
        } catch (Exception e) {
            Logger.logError(TAG, "deleteChatMsgCurrentUser(), 异常: " + e.toString());
        }
        return result;
    }

    /**
     * 清空当前用户消息记录
     */
    public void deleteChatMsgTable(String pin) {
        Logger.logDebug(TAG, "DBHelper.deleteChatMsgTable() ---->,pin:" + pin);
        if(TextUtils.isEmpty(pin)) {
            Logger.logError(TAG, "pin is null!");
            return;
        }
        if (null == db || !db.isOpen()) {
            return;
        }
        try {
            // Deletes this pin's rows through execSQL, so no count comes back; the table itself
            // and other users' rows remain.
            db.execSQL("delete from " + TABLE_MESSAGES + " where " + "user_pin=?", new Object[]{pin});
        } catch (Exception e) {
            Logger.logError(TAG, "deleteChatMsgTable,操作异常: " + e.toString());
        }
    }

    /**
     * 修改消息的状态
     */
    public void updateChatMsgSendState(String msgId, int state) {
        Logger.logDebug(TAG, "DBHelper.updateChatMsgSendState() ---->");
        if (null == db || !db.isOpen()) {
            return;
        }
        try {
            // Every row with this msg_id is updated. saveChatMsg does not prevent duplicate msg_id
            // values, so repeated inserts of one message all change state together.
            db.execSQL("UPDATE " + TABLE_MESSAGES + " SET " + "msg_send_state=? where msg_id =? ", new Object[]{state, msgId});
        } catch (Exception e) {
            Logger.logError(TAG, "updateChatMsgSendState,操作数据库出错: " + e.toString());
        }
    }

    /**
     * 修改消息的发送状态
     */
    public void updateChatMsg(String msgId, ChatMessageEntity msg) {
        if (null == db || !db.isOpen()) {
            return;
        }
        try {
            // Only msgSendState is copied from msg, and the row is chosen by the msgId argument,
            // not msg.msgId. A null msg raises an exception that is caught and logged.
            db.execSQL("UPDATE " + TABLE_MESSAGES + " SET " + "msg_send_state=? " + "where msg_id = ?", new Object[]{msg.msgSendState, msgId});
        } catch (Exception e) {
            Logger.logError(TAG, "updateChatMsg,操作数据库出错: " + e.toString());
        }
    }

    /**
     *根据msgId查询消息信息
     */
    public ChatMessageEntity selectChatMsg(String msgId) {
        Logger.logDebug(TAG, "DBHelper.selectChatMsg() ---->");
        if (null == db || !db.isOpen()) {
            return null;
        }

        Cursor cursor = null;
        ChatMessageEntity enti = null;
        try {
            // Ascending _id order means that when several rows share a msg_id, the earliest
            // inserted one is returned.
            cursor = db.rawQuery("SELECT * FROM " + TABLE_MESSAGES + " where msg_id=? " + "ORDER BY _id", new String[]{msgId});
            // This early return still passes through the finally block, so the cursor is closed on
            // the no-match path too.
            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }
            int isSend = cursor.getInt(cursor.getColumnIndex("msg_direction"));
            enti = new ChatMessageEntity();
            enti.msgId = cursor.getString(cursor.getColumnIndex("msg_id"));
            enti.timestamp = cursor.getString(cursor.getColumnIndex("msg_timestamp"));
            enti.content = cursor.getString(cursor.getColumnIndex("msg_content"));
            enti.msgKind = cursor.getInt(cursor.getColumnIndex("msg_kind"));
            enti.msgSendState = cursor.getInt(cursor.getColumnIndex("msg_send_state"));
            if (1 == isSend) {
                enti.isComMsg = true;
            } else {
                enti.isComMsg = false;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "selectChatMsg异常: ", e);
            return null;
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return enti;
    }

    /**
     * 通过拿到的pin,limitStart,top条数,查询消息
     */
    public ArrayList<ChatMessageEntity> getChatMsgLimit(String pin, String msgId, int limitStart, int top) {
        Logger.logDebug(TAG, "DBHelper.getChatMsgLimit() ---->, pin:" + pin + ", top:" + top);
        // Both pin and msgId must be non-empty, although the log text mentions only pin.
        if(TextUtils.isEmpty(pin) || TextUtils.isEmpty(msgId)) {
            Logger.logError(TAG, "pin is null!");
            return null;
        }
        if (null == db || !db.isOpen()) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<ChatMessageEntity> elist = null;
        try {
            // Rows are read oldest first, and the LIMIT takes an offset and a count. For example,
            // limitStart 20 and top 10 skip the 20 oldest rows for this pin and return rows 21 to
            // 30. The two numbers are bound as strings.
            cursor = db.rawQuery("SELECT * FROM " + TABLE_MESSAGES + " WHERE user_pin=? " + "ORDER BY _id ASC limit ?,?", new String[]{pin, String.valueOf(limitStart), String.valueOf(top)});
            if (cursor != null) {
                Logger.logDebug(TAG, "DBHelper.getChatMsgLimit() ----, cursor.getCount():" + cursor.getCount());
                elist = new ArrayList<>();
                while (cursor.moveToNext()) {
                    int isSend = cursor.getInt(cursor.getColumnIndex("msg_direction"));
                    ChatMessageEntity chatMessageEntity = new ChatMessageEntity();
                    chatMessageEntity.msgId = cursor.getString(cursor.getColumnIndex("msg_id"));
                    chatMessageEntity.timestamp = cursor.getString(cursor.getColumnIndex("msg_timestamp"));
                    chatMessageEntity.content = cursor.getString(cursor.getColumnIndex("msg_content"));
                    chatMessageEntity.msgKind = cursor.getInt(cursor.getColumnIndex("msg_kind"));
                    chatMessageEntity.msgSendState = cursor.getInt(cursor.getColumnIndex("msg_send_state"));
                    if (1 == isSend) {
                        chatMessageEntity.isComMsg = true;
                    } else {
                        chatMessageEntity.isComMsg = false;
                    }
                    // Each row gets a new entity, so the list never holds the same object twice;
                    // an exception mid-loop leaves the rows read so far in the list.
                    elist.add(chatMessageEntity);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getChatMsgLimit出错 ", e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return elist;
    }

    /**
     * 保存商品订单
     */
    public String saveOrders(String pin, OrderEntity order) {
        Logger.logDebug(TAG, "DBHelper.saveOrders() ---->, pin:" + pin + ", msg: " + order);
        // Uses the same guard as saveChatMsg: an empty pin or closed database gives null, and a
        // null order also gives null.
        if(TextUtils.isEmpty(pin)) {
            Logger.logError(TAG, "pin is null!");
            return null;
        }
        String msgId = null;
        if (db != null && db.isOpen()) {
            if (pin != null && order != null) {
                Logger.logDebug(TAG, "DBHelper.saveOrders() ----is :" + order);
                msgId = order.msgId;
                // The nine values follow the column list of the INSERT one for one, so adding a
                // column means changing both in step.
                Object[] bindArgs = {pin, order.msgId, order.productName, order.productImgUrl, order.productPrice, order.productCount, order.productScore, order.productServiceInfo, order.productImgLocalPath};
                try {
                    db.execSQL("INSERT INTO " +
                            TABLE_ORDER +
                            "(user_pin,msg_id,product_name,product_img_url,product_price,product_count,product_score,product_serviceInfo,product_img_local_path) " +
                            "VALUES (?,?,?,?,?,?,?,?,?)",
                            bindArgs);
                } catch (Exception e) {
                    Logger.logError(TAG, "saveOrders,exception: ", e);
                }

            }
        }
        // Returns order.msgId even when the insert threw, because the error is only logged.
        return msgId;
    }

    /**
     * 获取订单
     */
    public ArrayList<OrderEntity> getOrders(String pin,String msgId){
        Logger.logDebug(TAG, "DBHelper.getOrders() ---->, pin:" + pin);
        if(TextUtils.isEmpty(pin)) {
            Logger.logError(TAG, "pin is null!");
            return null;
        }
        if (null == db || !db.isOpen()) {
            return null;
        }

        Cursor cursor = null;
        ArrayList<OrderEntity> elist = null;
        try {
            // Orders are matched by both pin and msgId and returned newest first; a pin without a
            // matching msgId yields an empty list.
            cursor = db.rawQuery("SELECT * FROM " + TABLE_ORDER + " WHERE user_pin=? AND msg_id=? " + "ORDER BY _id DESC", new String[]{pin,msgId});
            if (cursor != null) {
                Logger.logDebug(TAG, "DBHelper.getOrders() ----, cursor.getCount():" + cursor.getCount());
                elist = new ArrayList<>();
                OrderEntity enti = null;
                while (cursor.moveToNext()) {
                    // A new OrderEntity is made for each row; only the local variable is reused,
                    // so list entries are distinct objects.
                    enti = new OrderEntity();
                    enti.msgId = cursor.getString(cursor.getColumnIndex("msg_id"));
                    enti.productName = cursor.getString(cursor.getColumnIndex("product_name"));
                    enti.productImgUrl = cursor.getString(cursor.getColumnIndex("product_img_url"));
                    enti.productPrice = cursor.getString(cursor.getColumnIndex("product_price"));
                    enti.productCount = cursor.getInt(cursor.getColumnIndex("product_count"));
                    enti.productScore = cursor.getInt(cursor.getColumnIndex("product_score"));
                    enti.productServiceInfo = cursor.getString(cursor.getColumnIndex("product_serviceInfo"));
                    enti.productImgLocalPath = cursor.getString(cursor.getColumnIndex("product_img_local_path"));
                    elist.add(enti);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getOrders,exception: ", e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The result is null when the pin is empty or the database is unavailable, and an empty or
        // partial list otherwise, following the same pattern as getChatMsg.
        return elist;
    }

}
