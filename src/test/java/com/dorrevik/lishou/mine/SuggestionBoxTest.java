/*
 * Walks the suggestion box through each check it makes before sending: empty content, then name,
 * then phone, then a phone of the wrong length. Each is answered by its own toast while nothing
 * reaches the stub server. A valid entry is then sent once. The server's recorded feedback is
 * compared field by field, showing that content and phone are trimmed and that the logged-in
 * user's id is attached.
 */
package com.dorrevik.lishou.mine;

import android.widget.EditText;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 47: the suggestion box checks its fields in order, then the text reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionBoxTest {

    /**
     * Assigned by the rule before each test, so the test can read the feedback this server
     * recorded.
     */
    private StubServer server;

    /**
     * Starts a fresh stub server for each test and stops it afterwards, also when the test fails.
     */
    @Rule
    public final TestRule serverRule = new ExternalResource() {
        @Override
        protected void before() throws Throwable {
            server = AppTestSupport.startServer();
        }

        @Override
        protected void after() {
            AppTestSupport.stopServer();
        }
    };

    @Test
    public void checkedFeedbackReachesTheServer() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_suggestion_box));
        SuggestionBoxActivity box = next(SuggestionBoxActivity.class);

        // Spaces alone count as empty content.
        type(box, R.id.et_suggestion_content, "   ");
        assertEquals(box.getString(R.string.pleaseInputContent), submit(box));
        // The content now passes, so the next check reached is the name.
        type(box, R.id.et_suggestion_content, " 希望增加按品牌筛选 ");
        assertEquals(box.getString(R.string.pleaseInputName), submit(box));
        type(box, R.id.et_suggestion_name, "李雷");
        assertEquals(box.getString(R.string.pleaseInputPhone), submit(box));
        // Ten digits: a phone is present but rejected as wrong.
        type(box, R.id.et_suggestion_phone, "1380013800");
        assertEquals(box.getString(R.string.pleaseInputRightPhone), submit(box));
        // None of the four refused submits sent anything, and the screen stays open.
        assertTrue(server.feedbacks().isEmpty());
        assertFalse(box.isFinishing());

        // Eleven digits with a trailing space pass; the space is stripped before sending, as the
        // kept record shows.
        type(box, R.id.et_suggestion_phone, "13800138000 ");
        assertEquals(box.getString(R.string.commitSuccess), submit(box));
        assertTrue(box.isFinishing());
        List<JsonObject> kept = server.feedbacks();
        assertEquals(1, kept.size());
        assertEquals("希望增加按品牌筛选", kept.get(0).get("content").getAsString());
        assertEquals("李雷", kept.get(0).get("contact").getAsString());
        assertEquals("13800138000", kept.get(0).get("contactInfo").getAsString());
        // The user id is not typed on the form, so it comes from the login.
        assertEquals("U1001", kept.get(0).get("userId").getAsString());
    }

    /**
     * Taps submit and returns the latest toast for the caller to compare.
     */
    private static String submit(SuggestionBoxActivity box) {
        click(box.findViewById(R.id.tv_suggestion_submit));
        return toast();
    }

    private static void type(SuggestionBoxActivity box, int id, String text) {
        ((EditText) box.findViewById(id)).setText(text);
    }
}
