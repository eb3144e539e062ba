/*
 * Room DAO for the locally stored account row. saveAccount inserts or overwrites a row,
 * deleteAccount clears the table and getAccount reads a single row. Each update method rewrites
 * one to three columns of the row whose id matches. An update with an id that no row holds matches
 * nothing and changes no row.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.main.db.model.HiNowDbAccount;

@Dao
public interface AccountDao {
    /**
     * With REPLACE, an account whose key collides with a stored row replaces that row instead of
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAccount(HiNowDbAccount dbUser);

    /**
     * There is no WHERE clause, so every account row is removed.
     */
    @Query("DELETE FROM HiNowDbAccount")
    void deleteAccount();

    /**
     * Without ORDER BY, which row is returned is undefined when several exist.
     */
    @Query("SELECT * FROM HiNowDbAccount LIMIT 1")
    HiNowDbAccount getAccount();

    /**
     * Points, diamonds and the follower, following and friend counts are passed and stored as
     * strings, not numbers.
     */
    @Query("UPDATE HiNowDbAccount SET unconvertible_point=(:points) WHERE id=(:id)")
    void updatePoints(long id, String points);

    @Query("UPDATE HiNowDbAccount SET new_vip=(:newVip),new_vip_lifetime=(:newVipLifetime),new_vip_expiry_time=(:newVipExpiryTime) WHERE id=(:id)")
    void updateVip(long id, boolean newVip, boolean newVipLifetime, long newVipExpiryTime);

    @Query("UPDATE HiNowDbAccount SET avatar=(:avatar) WHERE id=(:id)")
    void updateAvatar(long id, String avatar);

    @Query("UPDATE HiNowDbAccount SET biography=(:biography) WHERE id=(:id)")
    void updateBiography(long id, String biography);

    @Query("UPDATE HiNowDbAccount SET birthday=(:birthday) WHERE id=(:id)")
    void updateBirthday(long id, String birthday);

    @Query("UPDATE HiNowDbAccount SET diamond=(:diamonds) WHERE id=(:id)")
    void updateDiamonds(long id, String diamonds);

    @Query("UPDATE HiNowDbAccount SET hidden=(:enableHidden) WHERE id=(:id)")
    void updateEnableHidden(long id, boolean enableHidden);

    @Query("UPDATE HiNowDbAccount SET followed_count=(:fansNumber) WHERE id=(:id)")
    void updateFansNumber(long id, String fansNumber);

    @Query("UPDATE HiNowDbAccount SET following_count=(:followsNumber) WHERE id=(:id)")
    void updateFollowsNumber(long id, String followsNumber);

    @Query("UPDATE HiNowDbAccount SET friend_count=(:friendNumber) WHERE id=(:id)")
    void updateFriendNumber(long id, String friendNumber);

    /**
     * Gender and whether it may still be changed are written together in one statement.
     */
    @Query("UPDATE HiNowDbAccount SET gender=(:gender),gender_changeable=(:genderChangeable) WHERE id=(:id)")
    void updateGender(long id, int gender, boolean genderChangeable);

    @Query("UPDATE HiNowDbAccount SET username=(:nickname) WHERE id=(:id)")
    void updateNickname(long id, String nickname);

    @Query("UPDATE HiNowDbAccount SET is_reminder=(:enable),reminder_frequency=(:frequency) WHERE id=(:id)")
    void updateOnlineNotification(long id, boolean enable, int frequency);
}
