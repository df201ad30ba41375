package com.dorrevik.lishou.login;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Job 8: the agreement (DEMO "0") and privacy (DEMO "1") links open their PDF asset, one page each. Android's
 * PdfRenderer has no native library under Robolectric, so the PDFView stand-in shows each page as a sheet naming
 * the document and the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void bothLinksOpenTheirOnePageDocument() {
        LoginActivity login = AppTestSupport.openLogin();

        AppTestSupport.click(login.findViewById(R.id.tv_disclaimer_agreement));
        DisclaimerAgreementActivity agreement = AppTestSupport.next(DisclaimerAgreementActivity.class);
        assertTrue(AppTestSupport.visibleTexts(agreement).toString(),
                AppTestSupport.visibleTexts(agreement).contains("agreement.pdf 第 1/1 页\n此处无法绘制 PDF 页面"));
        agreement.finish();

        AppTestSupport.click(login.findViewById(R.id.text_sms_login));
        AppTestSupport.click(login.findViewById(R.id.contentContainer_login).findViewById(R.id.tv_disclaimer_agreement1));
        DisclaimerAgreementActivity privacy = AppTestSupport.next(DisclaimerAgreementActivity.class);
        assertTrue(AppTestSupport.visibleTexts(privacy).toString(),
                AppTestSupport.visibleTexts(privacy).contains("demo.pdf 第 1/1 页\n此处无法绘制 PDF 页面"));
    }
}
