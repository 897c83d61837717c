/*
 * Shows a camera QR scanner for the VIP club and opens VipPaymentActivity with the decoded text.
 * onCreate sets up the toolbar and texts, creates the CodeScanner over scannerView, then checks
 * camera permission. The preview starts at once when access is already held, or from
 * onRequestPermissionsResult once the user grants it. The cameraGranted flag is shared by these
 * paths and by onPause and onResume, which release and restart the camera only when it is true. A
 * denied request leads to a dialog that either opens the app's system settings or asks again.
 */
package tj.tcell.mytcell.presentation.vipclub;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import androidx.annotation.NonNull;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.UserSession;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

/**
 * QR‑сканер для программы VIP‑клуба.  При чтении QR‑кода происходит
 * переход на страницу оплаты.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class QrActivity extends Hilt_QrActivity {
    /* Разрешение на доступ к камере и код его запроса. */
    public boolean cameraGranted = false;
    /**
     * Fixed at 1 by the constructor. onRequestPermissionsResult ignores any result with a
     * different code, and the rationale dialog asks again with the literal 1, so its answer
     * reaches the same branch.
     */
    public final int requestCode;

    @Inject
    public UserSession apiClient;

    /**
     * Built in onCreate on top of scannerView. It must exist before requestCameraAccess runs,
     * because that method may start its preview right away.
     */
    public CodeScanner codeScanner;
    public CodeScannerView scannerView;

    public TextView titleView;
    public TextView subtitleView;
    public Toolbar toolbar;

    public String titleText;
    public String subtitleText;
    public String toolbarTitle;

    public QrActivity() {
        requestCode = 1;
    }

    /**
     * Запрашивает доступ к камере, если он ещё не выдан; иначе
     * запускает сканер.
     */
    public final void requestCameraAccess() {
        // When access is missing the request is asynchronous: cameraGranted stays false here, and
        // the preview starts only in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, requestCode);
        } else {
            codeScanner.startPreview();
            cameraGranted = true;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after the setSupportActionBar call above. The
        // default title and home icon are hidden because the layout's toolbar_title and
        // back_button take their place.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setTitle("");
        ImageView backBtn = toolbar.findViewById(R.id.back_button);
        titleView = findViewById(R.id.qr_title);
        subtitleView = findViewById(R.id.qr_subtitle);
        titleText = getString(R.string.qr_title);
        subtitleText = getString(R.string.qr_subtitle);

        toolbarTitle.setText(this.toolbarTitle = getString(R.string.vip_club));
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Чистим меню тулбара, чтобы ничего лишнего не отображалось
        toolbar.getMenu().clear();
        scannerView = findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);
        // This call leaves cameraGranted true only when access was already held, and that decides
        // the branch just below.
        requestCameraAccess();
        // The tap-to-restart listener is attached only in that case. When access is granted later
        // through the permission dialog, no listener is added here.
        if (cameraGranted) {
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeScanner.startPreview();
                }
            });
        }
        // Обработчик результата нужен и тогда, когда разрешение выдают позже
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull Result result) {
                // runOnUiThread moves the Intent launch onto the main thread, whichever thread
                // delivered the decode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(QrActivity.this, VipPaymentActivity.class);
                        // The raw decoded text is passed unchanged under the key qrText.
                        intent.putExtra("qrText", result.getText());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        // The camera is released on pause only when it was started, and onResume restarts it under
        // the same condition. On first launch with access held, onCreate has already started the
        // preview, so onResume calls startPreview a second time.
        if (cameraGranted) codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (cameraGranted) codeScanner.startPreview();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes skip all handling but still reach super below.
        if (requestCode == this.requestCode) {
            // An empty grantResults array, as when the request is interrupted, falls through to
            // the denial dialogs.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                codeScanner.startPreview();
                cameraGranted = true;
            } else {
                // After a denial, shouldShowRequestPermissionRationale returning false means the
                // system will no longer show its own prompt, so access can only be granted from
                // the app settings page.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(QrActivity.this, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.camera_permission_title));
                    builder.setMessage(getString(R.string.camera_permission_settings));
                    builder.setPositiveButton(getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // The package URI opens this app's own details page. NEW_TASK
                                    // gives the settings screen its own task, and finish then
                                    // closes the scanner.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("No, Exit app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            })
                            .create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.camera_permission_title));
                    builder.setMessage(getString(R.string.camera_permission_rationale));
                    builder.setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Asking again reuses code 1, which matches requestCode, so
                                    // the answer comes back to this method and goes through the
                                    // same checks.
                                    ActivityCompat.requestPermissions(QrActivity.this,
                                            new String[]{Manifest.permission.CAMERA},
                                            1);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancelling leaves cameraGranted false and the preview
                                    // stopped; the screen stays open without a camera.
                                    dialogInterface.dismiss();
                                }
                            })
                            .create().show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
