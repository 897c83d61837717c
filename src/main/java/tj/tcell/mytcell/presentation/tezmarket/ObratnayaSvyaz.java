/*
 * Screen for sending feedback with a subject, message, email and optional images. onCreate builds
 * the form, the loading dialog and the result dialog, then wires the send button to
 * SendFeedbackListener, which reads all of them later. Images come from a multi-select chooser,
 * from the gallery after a storage grant, or from a camera capture into a temp file exposed
 * through FileProvider. onActivityResult appends each returned URI string to selectedUris and
 * rebuilds the horizontal preview list. selectedUris and the two error fields are public state
 * shared with the listener and callback classes.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import dagger.hilt.android.AndroidEntryPoint;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.presentation.tezmarket.SelectedImagesAdapter;
import tj.tcell.odp.R;
import tj.tcell.mytcell.utils.FontLoader;

@AndroidEntryPoint(BaseActivity.class)
public class ObratnayaSvyaz extends Hilt_ObratnayaSvyaz {

    /**
     * Filled by Hilt field injection; SendFeedbackListener calls getApi() on it when sending.
     */
    @javax.inject.Inject
    public ApiClient apiClient;

    /**
     * URI strings of every attached image, in the order added from camera, chooser or gallery. The
     * preview adapter shows them, SendFeedbackListener uploads each one, and a tap in the preview
     * removes an entry.
     */
    public ArrayList<String> selectedUris= new ArrayList<>();
    public String selectedImagePath;
    /**
     * Chooses the temp file prefix in createImageFile: 1 gives pass, 2 gives adr and 3 gives con;
     * any other value, including the initial 0, leaves the prefix null.
     */
    public int photoType;
    /**
     * Static and equal to chooserRequestCode, so a single pick from the gallery button is parsed
     * by the same branch of onActivityResult as the chooser.
     */
    public static int galleryRequestCode = 1;
    public int chooserRequestCode = 1;
    public SelectedImagesAdapter adapter;
    public Context mContext;
    /**
     * Request code for camera capture; onActivityResult treats code 0 with RESULT_OK as a photo
     * only when photoUri is set.
     */
    public static final int SOURCE_NONE = 0;

    public String imageFilePath;
    public File imageFile; // фото файл
    /**
     * Output target handed to the camera; its string is appended to selectedUris when the capture
     * returns OK.
     */
    public Uri photoUri;
    public File photoFile = null;
    /**
     * Server validation texts that FeedbackCallback parses and shows in the result dialog;
     * ToggleDialogListener resets both to a single space.
     */
    public String emailError;
    public String messageError;

    public AlertDialog.Builder alert;
    /**
     * Filesystem paths from a multi-select result. The list is recreated on each result and gets
     * an entry only when the DATA column exists.
     */
    public  List<String> selectedImagePaths;
    /**
     * Keeps the preview touch listener from being added again when onActivityResult runs more than
     * once.
     */
    private boolean imageClickListenerAdded;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks run before the layout and request with code 1; a grant opens the gallery.
        checkWriteStoragePermission();
        checkReadStoragePermission();
        setContentView(R.layout.activity_feedback);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar =  findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        FontLoader fontLoader = new FontLoader(this.getApplicationContext());
        Typeface light = fontLoader.getLightTypeface();
        // Kept for FileProvider in launchCamera and for FileUtils.getPath in SendFeedbackListener.
        mContext= this;
        // Two-button source dialog: the positive button captures with the camera, and the negative
        // one picks one image from the gallery.
        alert = new AlertDialog.Builder(mContext);
        alert.setMessage("Выберите источник фотографии");

        alert.setCancelable(true);
        alert.setPositiveButton("Камера", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the current photoType field, so the file prefix follows the last value
                // given to launchCamera.
                launchCamera(photoType);
            }
        });

        alert.setNegativeButton("Галерея", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int WhichButton) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // ACTION_PICK returns one image in data.getData(), which the single-URI branch
                    // of onActivityResult handles.
                    startActivityForResult(photoPickerIntent, getGalleryRequestCode());
                }

        });

        alert.setCancelable(true);
        final TextView textTitle =  findViewById(R.id.text_title);
        textTitle.setText(getString(R.string.feedback_title));
        textTitle.setTypeface(light);

        final EditText feedback_message = findViewById(R.id.feedback_message);
        feedback_message.setTypeface(light);

        final EditText feedback_email = findViewById(R.id.feedback_email);
        feedback_email.setTypeface(light);

        FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");
        final Spinner spinnerSubject =  findViewById(R.id.spinner_subject);
        // The chosen label itself is sent as the subject field, so these exact strings are what
        // the server receives.
        String[] subjects = new String[]{
                "Сообщить о неполадке", "Возврат товара", "Пожаловаться на продавца","Предложение", "Заявка на добавление магазина"
        };
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ObratnayaSvyaz.this, R.layout.spinner_item, subjects);
         spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSubject.setAdapter(spinnerArrayAdapter);


        // Result dialog shared with SendFeedbackListener and FeedbackCallback, which switch its
        // error and success views and set sendTextStatus.
        final Dialog sendDialog = new Dialog(this);
        sendDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        sendDialog.setContentView(R.layout.dialog_send_result);
        final TextView sendTextStatus = sendDialog.findViewById(R.id.send_text_status);

        Button sendDialogDetailButton = sendDialog.findViewById(R.id.button_details);
        sendDialogDetailButton.setTypeface(light);

        Button sendDialogHomeButton = sendDialog.findViewById(R.id.button_home);
        sendDialogHomeButton.setTypeface(light);

        ImageView errorSign = sendDialog.findViewById(R.id.image_error);
        ImageView successSign = sendDialog.findViewById(R.id.image_success);

        LinearLayout capture_Image = findViewById(R.id.capture_image);
        capture_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // EXTRA_ALLOW_MULTIPLE lets the picker return several images in ClipData, or one
                // in getData(); onActivityResult reads both forms.
                Intent chooseImageIntent = new Intent();
                    chooseImageIntent.setType("image/*");
                    chooseImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    chooseImageIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(chooseImageIntent, "Select Picture"), chooserRequestCode);

            }
        });


        Button sendMessage =  findViewById(R.id.send_message);
        sendMessage.setTypeface(light);
        // Non-cancelable loading dialog with a transparent window. The send listener and the
        // callback each toggle it once around the request.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_loading);
        final androidx.appcompat.app.AlertDialog loadingDialog = builder.create();
        Window window = loadingDialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The listener keeps these views and this activity; FeedbackCallback and the dialog button
        // listeners later reach them through it.
        sendMessage.setOnClickListener(new SendFeedbackListener(this, spinnerSubject, feedback_message,
                feedback_email, loadingDialog, successSign, sendDialogHomeButton, errorSign, sendDialogDetailButton, sendDialog,
                sendTextStatus));
    }

    public static void startCameraCapture(ObratnayaSvyaz activity, int photoType) {
        activity.launchCamera(photoType);
    }

    public static int getGalleryRequestCode() {
        return galleryRequestCode;
    }
    /**
     * Creates a file in the public Pictures directory, gets a URI for it and starts the camera
     * with that URI as output under request code SOURCE_NONE. Nothing starts if the file cannot be
     * created.
     */
    public final void launchCamera(int photoType) {
        this.photoType = photoType;
        // Класс Intent описывает действие которое хотим выполнить.
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoFile == null) {
            return;
        }

        try {
            photoUri = FileProvider.getUriForFile(mContext, "androidx.multidex.provider", photoFile);
        } catch (IllegalArgumentException e) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            photoUri = Uri.fromFile(photoFile);
        } catch (NullPointerException e) {
            Toast.makeText(this, "_androidx.multidex.provider", Toast.LENGTH_LONG).show();
        }
        Log.d("auth", "androidx.multidex.provider");

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);// Передадим данные с адрессом имение фото
        cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);// Ограничение по времени
        cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 512L * 1024);// Ограничение по kb значения в байтах соответственно 512l*1024 = 512 кб
        // setFlags replaces all flags, so after these two lines only READ is set; the addFlags
        // call then adds WRITE, leaving both.
        cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each pass grants write access on photoUri to this app's own package name, once per
        // activity able to handle the capture.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(getPackageName(), photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //доступ на запись
        }
        startActivityForResult(cameraIntent, SOURCE_NONE);

    }

    public File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName =null;
        if (this.photoType==1) imageFileName = "pass";
        if (this.photoType==2) imageFileName = "adr";
        if (this.photoType==3) imageFileName = "con";

        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Log.d("storageDirectory ++", storageDirectory.getAbsolutePath());
        Log.d("imageFileName ++", imageFileName);
        try {
            // createTempFile appends generated digits (pass + digits + .PNG), so captures never
            // overwrite each other. On IOException null is returned.
            imageFile = File.createTempFile(imageFileName, ".PNG", storageDirectory);
            imageFilePath = imageFile.getAbsolutePath();
            Log.d("mImageFileLocation ++", imageFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            imageFile = null;
        }

        // A null here makes launchCamera return without starting the camera.
        return imageFile;
    }
    /**
     * Returns true if the permission is already granted; otherwise requests it with code 1 and
     * returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkWriteStoragePermission() {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("++", "Permission is granted");
                return true;

            } else {

                Log.v("++", "Permission is revoked");
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
    }

    /**
     * Same as the write check but for READ_EXTERNAL_STORAGE, using the same request code 1, so
     * either grant reaches the same case.
     */
    public boolean checkReadStoragePermission() {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("++", "Permission is granted");
                return true;
            } else {

                Log.v("++", "Permission is revoked");
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
    }

    /**
     * Called after a storage grant; its result comes back as the chooser's does.
     */
    public void openGallery(){
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, chooserRequestCode);
    }
    /**
     * Collects images from the camera (code 0) and from the chooser or gallery (code 1), appends
     * their URI strings to selectedUris and rebuilds the preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("hererere", "gdgdgdgdg");
        try {
            // A cancelled capture, or one with no photoUri, is not treated as a camera result.
            boolean fromCamera = requestCode == SOURCE_NONE && resultCode == RESULT_OK && photoUri != null;
            if (fromCamera) {
                selectedUris.add(String.valueOf(photoUri));
            }
            // && binds tighter than ||, so this reads: fromCamera, or code 1 with RESULT_OK and
            // non-null data. Camera results may carry null data.
            if (fromCamera || requestCode == chooserRequestCode && resultCode == RESULT_OK
                    && data != null) {


                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                selectedImagePaths = new ArrayList<>();

                // fromCamera is tested first so that data, which the camera may leave null, is not
                // dereferenced.
                if(!fromCamera && data.getData()!=null){

                    Uri mImageUri=data.getData();

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(mImageUri,
                            filePathColumn, null, null, null);
                    try {
                        // Move to first row
                        cursor.moveToFirst();

                        // Without a DATA column the index is -1, so the path is not read and the
                        // URI is still added below.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            // For a single pick the path is only stored in selectedImagePath and
                            // logged; selectedImagePaths stays empty.
                            selectedImagePath = cursor.getString(columnIndex);
                            Log.d("imageEncoded", selectedImagePath + "jjjjjjjj");
                        }
                    } finally {
                        cursor.close();
                    }
                    selectedUris.add(String.valueOf(mImageUri));
                }
                else if (!fromCamera) {
                    if (data.getClipData() != null) {
                        ClipData mClipData=data.getClipData();
                        ArrayList<Uri> mArrayUri=new ArrayList<>();
                        for(int i = 0; i< mClipData.getItemCount(); i++){

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            mArrayUri.add(uri);
                            // Get the cursor
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            try {
                                // Move to first row
                                cursor.moveToFirst();

                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0) {
                                    selectedImagePath = cursor.getString(columnIndex);
                                    selectedImagePaths.add(selectedImagePath);
                                    Log.d("imageEncoded", selectedImagePath + "jjjjjjjj");
                                }
                            } finally {
                                cursor.close();
                            }
                            selectedUris.add(String.valueOf(uri));
                        }

                        Log.v("LOG_TAG", "Selected Images" + mArrayUri.size());
                    }
                }

                // A new adapter over the full selectedUris list is set on each result, so earlier
                // attachments stay visible next to new ones.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ObratnayaSvyaz.this, RecyclerView.HORIZONTAL, false);
                RecyclerView imageChosedRecycle = (RecyclerView) findViewById(R.id.recycler_images);
                imageChosedRecycle.setLayoutManager(layoutManager);
                adapter = new SelectedImagesAdapter(this,  selectedUris);
                imageChosedRecycle.setAdapter(adapter);
                if (!imageClickListenerAdded) {
                    imageClickListenerAdded = true;
                    // Tapping a preview removes that URI so it is not uploaded. The listener reads
                    // the adapter field at click time, so it notifies the newest adapter.
                    imageChosedRecycle.addOnItemTouchListener(new RecyclerItemClickListener(this,imageChosedRecycle,new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {

                            Log.d("sliiiider",String.valueOf(position));
                            selectedUris.remove(position);
                            adapter.notifyItemRemoved(position);

                        }
                        @Override public void onItemLongClick(View view, int position) {
                        }
                    })
                    );
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both storage checks use code 1, and only the first grant result is read: a grant opens
        // the gallery, and a denial does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
        }
    }
}
