/*
 * Shows a bundled PDF chosen by the DEMO extra: the value "0" loads agreement.pdf from assets, and
 * any other value loads demo.pdf.
 */
package com.dorrevik.lishou.login;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;

/**
 * 免责协议
 */

public class DisclaimerAgreementActivity extends BaseAppCompatActivity {

    @BindView(R.id.pdf_view)
    PDFView pdfView;

    @OnClick(R.id.pdf_view)
    void pdfViewOnclick() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disclaimeragreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This bind call assigns pdfView, so it must run before the load below.
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("DEMO").equals("0")) {
            pdfView.fromAsset("agreement.pdf").load();
        } else {
            pdfView.fromAsset("demo.pdf").load();
        }
    }

}
