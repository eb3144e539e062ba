/*
 * Tests AccountSession.hasFullAccess in one sequence: logged out, then as account 5 against albums
 * of users 7 and 5, bought or not, then as VIP, then with no user.
 */
package app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The album access rule that the paid album rests on: own profile, VIP or a bought album; never logged out. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {
    private final AccountSession session = AccountSession.getInstance();

    @After
    public void logOut() {
        session.setAccount(null);
    }

    /**
     * Album owner with the given id and bought flag.
     */
    private static UserDetail user(String id, boolean bought) {
        UserDetail u = new UserDetail();
        u.setUserId(id);
        u.setHasBought(bought);
        return u;
    }

    @Test
    public void fullAccessOnlyForOwnVipOrBoughtAlbums() {
        // Even a bought album gives no access with no account set.
        assertFalse("logged out", session.hasFullAccess(user("7", true)));
        HiNowDbAccount me = new HiNowDbAccount();
        me.setId(5L);
        session.setAccount(me);
        assertFalse("another user's unbought album", session.hasFullAccess(user("7", false)));
        assertTrue("own album", session.hasFullAccess(user("5", false)));
        assertTrue("bought album", session.hasFullAccess(user("7", true)));
        // The account object is changed after setAccount, and the next check already sees it.
        me.setNewVip(true);
        assertTrue("VIP", session.hasFullAccess(user("7", false)));
        assertFalse("no user", session.hasFullAccess(null));
    }
}
