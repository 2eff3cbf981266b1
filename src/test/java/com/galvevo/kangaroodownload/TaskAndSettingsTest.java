/*
 * Drives the task-creation and settings screens in Robolectric. It checks toast texts, how long
 * the progress dialog stays up, and that each agreement link starts UserAgreeProtocolActivity with
 * a type extra whose screen shows the matching string resource. openedAgreement takes one recorded
 * intent off the shadow per call, so each click that opens an agreement needs exactly one call
 * before the next click.
 */
package com.galvevo.kangaroodownload;

import static android.os.Looper.getMainLooper;
import static com.galvevo.kangaroodownload.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevo.kangaroodownload.activity.CreateTaskActivity;
import com.galvevo.kangaroodownload.activity.SettingActivity;
import com.galvevo.kangaroodownload.activity.UserAgreeProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TaskAndSettingsTest {

    /**
     * Starts the activity the given one started last, with its intent, and returns its content.
     */
    private static String openedAgreement(Activity from, String type) {
        // If the click started nothing, this is null and the next line fails with a
        // NullPointerException rather than an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(UserAgreeProtocolActivity.class.getName(), intent.getComponent().getClassName());
        // The type extra picks which text the agreement screen shows; the tests use "user" and
        // "privacy".
        assertEquals(type, intent.getStringExtra("type_key"));
        // Building from the captured intent gives the new activity the same extras the click put
        // there.
        Activity agreement = Robolectric.buildActivity(UserAgreeProtocolActivity.class, intent).setup().get();
        return ((TextView) agreement.findViewById(R.id.protocol_content_tv)).getText().toString();
    }

    @Test
    public void taskScreenRefusesAnEmptyLinkAndFailsAfterTheDialog() {
        CreateTaskActivity activity = Robolectric.buildActivity(CreateTaskActivity.class).setup().get();
        activity.findViewById(R.id.create_task_tv).performClick();
        assertEquals("下载链接不能为空...", latestToast());
        // The empty link is refused before any progress dialog opens, so no dialog exists yet.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        ((EditText) activity.findViewById(R.id.task_address_et)).setText("http://example.com/file.zip");
        activity.findViewById(R.id.create_task_tv).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The main looper's fake clock is moved by hand: still showing at 2900 ms, gone by 4100 ms
        // in total. Whatever closes the dialog is therefore due between 2.9 s and 4.1 s after the
        // click.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(dialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(dialog.isShowing());
        // The failure toast must come with the dialog's dismissal, not before it.
        assertEquals("创建任务失败,请稍后再试...", latestToast());

        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheUserAgreement() {
        CreateTaskActivity activity = Robolectric.buildActivity(CreateTaskActivity.class).setup().get();
        // Casting to Spanned fails with a ClassCastException if the tips text carries no spans.
        Spanned tips = (Spanned) ((TextView) activity.findViewById(R.id.protocol_tips_tv)).getText();
        ClickableSpan[] links = tips.getSpans(0, tips.length(), ClickableSpan.class);
        // links[0] is the first clickable span; its covered text must be the agreement word, and
        // an empty array would throw here.
        assertEquals("用户协议", tips.subSequence(tips.getSpanStart(links[0]), tips.getSpanEnd(links[0])).toString());
        // Calling onClick directly, with the TextView as the widget, stands in for a tap on the
        // span's text.
        links[0].onClick(activity.findViewById(R.id.protocol_tips_tv));
        assertEquals(activity.getString(R.string.user_agreement), openedAgreement(activity, "user"));
    }

    @Test
    public void settingEntriesOpenTheirAgreements() {
        SettingActivity activity = TestSupport.openFromMine(R.id.setting_tv, SettingActivity.class);
        assertEquals("设置", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Each click is followed at once by openedAgreement, so the second call sees the privacy
        // intent and not the user one.
        activity.findViewById(R.id.user_agreement_tv).performClick();
        assertEquals(activity.getString(R.string.user_agreement), openedAgreement(activity, "user"));
        activity.findViewById(R.id.privacy_policy_tv).performClick();
        assertEquals(activity.getString(R.string.privacy_policy), openedAgreement(activity, "privacy"));
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
