package tj.tcell.mytcell.presentation.vipclub;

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

import base.BaseActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;

import j.m0_2;

import resources.AppResources;

import texts.R2;

import tj.tcell.mytcell.utils.UserSession;

import tm.b_2;

import vk.r_2;

/**
 * QR‑сканер для программы VIP‑клуба.  При чтении QR‑кода происходит
 * переход на страницу оплаты.
 */
@b_2
public class QrActivity extends BaseActivity {
    /* Разрешение на доступ к камере и код его запроса. */
    public boolean cameraGranted = false;
    /**
     * Fixed at 1 in the constructor. onRequestPermissionsResult reacts only to this code, and the
     * rationale dialog re-requests with a literal 1, so the two values must stay equal.
     */
    public final int requestCode;

    @jp.a_2
    public UserSession apiClient;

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
        // When permission is missing, the request goes out and cameraGranted stays false. The
        // outcome arrives later in onRequestPermissionsResult, not in this call.
        if (j5.d_2.a(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            h5.b_2.J(this, new String[]{android.Manifest.permission.CAMERA}, requestCode);
        } else {
            codeScanner.s0();
            cameraGranted = true;
        }
    }

    @Override
    public boolean o1() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_qr);

        toolbar = findViewById(AppResources.ViewIds.toolbar);
        q1(toolbar);
        h1().c0(false);
        h1().Y(false);
        h1().b0(true);
        h1().d0(false);
        TextView toolbarTitle = toolbar.findViewById(AppResources.ViewIds.toolbar_title);
        h1().A0("");
        ImageView backBtn = toolbar.findViewById(AppResources.ViewIds.back_button);
        titleView = findViewById(AppResources.ViewIds.qr_title);
        subtitleView = findViewById(AppResources.ViewIds.qr_subtitle);
        titleText = getString(R2.StringIds.qr_title);
        subtitleText = getString(R2.StringIds.qr_subtitle);

        toolbarTitle.setText(this.toolbarTitle = getString(R2.StringIds.vip_club));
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
        scannerView = findViewById(AppResources.ViewIds.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);
        // cameraGranted is read straight after the request, so the tap listener is attached only
        // if permission was already held at creation. A grant that arrives later does not add it.
        requestCameraAccess();
        if (cameraGranted) {
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeScanner.s0();
                }
            });
        }
        // Обработчик результата нужен и тогда, когда разрешение выдают позже
        codeScanner.k0(new xa.e_2() {
            @Override
            public void a(@m0_2 @z10.d_2 r_2 result) {
                // The scan result is handed to runOnUiThread, so the activity launch happens on
                // the main thread whichever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(QrActivity.this, VipPaymentActivity.class);
                        // The decoded text travels under the "qrText" extra. VipPaymentActivity
                        // must read the same key.
                        intent.putExtra("qrText", result.a);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        // The pause and resume calls are guarded by cameraGranted, so the scanner is left alone
        // until permission is known to be held.
        if (cameraGranted) codeScanner.b0();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (cameraGranted) codeScanner.s0();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @m0_2 @z10.d_2 String[] permissions, @m0_2 @z10.d_2 int[] grantResults) {
        // Results for any other request code skip this block and go only to super.
        if (requestCode == this.requestCode) {
            // An empty grantResults array, as with an interrupted request, is treated the same as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                codeScanner.s0();
                cameraGranted = true;
            } else {
                // The dialog depends on h5.b_2.P. When it returns false, the user is sent to app
                // settings; otherwise the dialog explains and offers to ask again.
                if (!h5.b_2.P(QrActivity.this, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.a.f = getString(R2.StringIds.camera_permission_title);
                    builder.a.h = getString(R2.StringIds.camera_permission_settings);
                    builder.C(getString(R2.StringIds.open_settings), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // Opens this app's details page, built from its own package
                                    // name. finish() closes the scanner, so coming back means a
                                    // fresh onCreate and a new permission check.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .s("No, Exit app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            })
                            .a().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.a.f = getString(R2.StringIds.camera_permission_title);
                    builder.a.h = getString(R2.StringIds.camera_permission_rationale);
                    builder.C(getString(R2.StringIds.allow), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Uses the literal 1, which equals requestCode, so the answer
                                    // comes back through this same method.
                                    h5.b_2.J(QrActivity.this,
                                            new String[]{Manifest.permission.CAMERA},
                                            1);
                                }
                            })
                            .s("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .a().show();
                }
            }
        }
        // super receives every result, after this class has handled its own code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
