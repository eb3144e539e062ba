package com.evtebex.hinow.main.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.evtebex.hinow.main.db.dao.HiNowDbChatUserDao;
import com.evtebex.hinow.main.db.dao.HiNowDbFriendDao;
import com.evtebex.hinow.main.db.dao.HiNowDbMessageDao;
import com.evtebex.hinow.main.db.dao.HiNowDbOrderDao;
import com.evtebex.hinow.main.db.dao.HiNowDbUserDao;
import com.evtebex.hinow.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.model.HiNowDbFriend;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.model.HiNowDbOrder;
import com.evtebex.hinow.main.db.model.HiNowDbUser;

/**
 * Raise version with every schema change and add a matching Migration in HiNowDbManager; with
 * destructive fallback, a missing path drops all tables.
 */
@Database(entities = {HiNowDbUser.class, HiNowDbChatUser.class, HiNowDbFriend.class,
        HiNowDbMessage.class, HiNowDbOrder.class},
        version = 405)
public abstract class HiNowDatabase extends RoomDatabase {

    public abstract HiNowDbUserDao getUserDao();

    public abstract HiNowDbChatUserDao getChatUserDao();

    public abstract HiNowDbFriendDao getFriendDao();

    public abstract HiNowDbMessageDao getMessageDao();

    public abstract HiNowDbOrderDao getOrderDao();
}
