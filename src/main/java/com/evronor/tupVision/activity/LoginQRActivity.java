package com.evronor.tupVision.activity;

import com.evronor.tupVision.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The camera screen of the QR login at a simulator. zxing-android-embedded's IntentIntegrator
 * starts it for a result; the scanned code goes back to ReNewMainActivity.onActivityResult. It is
 * the library's capture screen with the QR login prompt under the viewfinder.
 */
public class LoginQRActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        DecoratedBarcodeView barcodeView = super.initializeContent();
        barcodeView.setStatusText(getString(R.string.login_qr_prompt));

        return barcodeView;
    }
}
