/*
 * Shows the login dialog on an about_us page and checks that all four option labels hold visible
 * text. It then finds the two ClickableSpans in the agreement text and fires each one, reading the
 * data URL of the activity it starts. Only local views and started intents are read, so no servers
 * are started.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evtebex.main.ui.activity.base.FragmentContainer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util2.AppNavigator;
import tv.hinow.mobile.R;

/** The login dialog names its four ways in, and its agreement links open the terms and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void choicesAreNamedAndAgreementLinksOpenTheDocuments() {
        // Any FragmentContainer2 page can host the dialog; about_us is used for that purpose.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", "about_us");
        FragmentContainer2 host = Robolectric.buildActivity(FragmentContainer2.class, page).setup().get();
        AppNavigator.showLoginDialog(host, 0);
        // Runs anything the call posted before the latest dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] options = {R.id.login_first_option, R.id.login_second_option, R.id.login_third_option, R.id.login_fourth_option};
        for (int option : options) {
            // trim() makes a label of spaces alone fail too.
            assertFalse(((TextView) dialog.findViewById(option)).getText().toString().trim().isEmpty());
        }

        TextView agreement = dialog.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The first span is checked to cover the terms text, so links[0] is the terms link and
        // links[1] the privacy link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(host.getString(R.string.login_dialog_terms_of_service),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(agreement);
        // Each link must start a view of the URL held in its string resource;
        // getNextStartedActivity takes the intents in order.
        assertEquals(host.getString(R.string.terms_of_service_pdf), shadowOf(host).getNextStartedActivity().getDataString());
        links[1].onClick(agreement);
        assertEquals(host.getString(R.string.privacy_policy_pdf), shadowOf(host).getNextStartedActivity().getDataString());
    }
}
