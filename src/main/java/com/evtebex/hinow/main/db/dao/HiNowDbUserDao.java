package com.evtebex.hinow.main.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.hinow.main.db.model.HiNowDbUser;

@Dao
public interface HiNowDbUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HiNowDbUser dbUser);

    @Query("DELETE FROM HiNowDbUser")
    void deleteUsers();

    /**
     * Without ORDER BY, which row is returned is undefined when several exist.
     */
    @Query("SELECT * FROM HiNowDbUser LIMIT 1")
    HiNowDbUser getUser();
}
