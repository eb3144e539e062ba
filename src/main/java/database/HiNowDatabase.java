/*
 * Declares the Room database that owns six entity tables at schema version 406. Room generates the
 * concrete subclass, and the DAOs come from one built instance, so they all share the same
 * database connection.
 */
package database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import chat.db.ChatUserDao;
import dao.HiNowDbFriendDao;
import chat.db.MessageDao;
import chat.db.SearchDao;
import dao.HiNowDbOrderDao;
import dao.AccountDao;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.bean.contacts.Friend;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.model.HiNowDbOrder;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbSearch;

/**
 * Raise version with every schema change and add a matching Migration in DatabaseManager; with
 * destructive fallback, a missing path drops all tables.
 */
@Database(entities = {HiNowDbAccount.class, HiNowDbChatUser.class, Friend.class,
        HiNowDbMessage.class, HiNowDbOrder.class, HiNowDbSearch.class},
        version = 406)
public abstract class HiNowDatabase extends RoomDatabase {

    // Room's generated subclass implements each abstract accessor below, so callers never
    // construct DAOs directly; they must first build the database.
    public abstract AccountDao accountDao();

    public abstract ChatUserDao getChatUserDao();

    public abstract HiNowDbFriendDao getFriendDao();

    public abstract MessageDao getMessageDao();

    public abstract HiNowDbOrderDao getOrderDao();

    // Declaring a DAO getter here is what makes Room generate that DAO's implementation.
    public abstract SearchDao getSearchDao();
}
