/*
 * Shows the images of one category. It reads the category index from the "POSITION" argument, uses
 * it to pick a Firestore collection name from a fixed list, collects each document's "imgURL"
 * value and hands the list to GalleryAdapter. For eight categories a "SHOW AD" marker is put in
 * the middle of the list so the adapter shows a banner there. As the adapter's click listener, it
 * turns a tap into either a share intent aimed at one app package, carrying the displayed bitmap
 * through a FileProvider, or a JPEG saved from the view's pixels into the public Pictures
 * directory after a storage permission check.
 */
package app.lits.majhicharoli.fragments;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lits.majhicharoli.R;
import app.lits.majhicharoli.adapter.GalleryAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryFragment extends Fragment implements GalleryAdapter.ItemClickListener{

    View mParentView;
    List<String> categories;
    /**
     * Holds the URLs in the same order as the adapter rows, ad marker included, because the
     * adapter is given this very list and onItemClicked indexes it by adapter position.
     */
    List<String> urlList = new ArrayList<>();
    FirebaseFirestore firebaseFirestore;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    GalleryAdapter galleryAdapter;
    ProgressDialog progressDialog;
    int position;

    private String imageURL;
    private String fileUri;
    private ImageView imageToShare;
    private static final int PERMISSION_REQUEST_CODE = 100;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.gallery_fragment_layout,null);

        firebaseFirestore = FirebaseFirestore.getInstance();
        FirebaseFirestore.setLoggingEnabled(true);

        // initUiComponents has to run before prepareUrlList, because the query reads position and
        // shows progressDialog, and both are set up there.
        initUiComponents();
        prepareCategoryList();
        prepareUrlList();
        return mParentView;
    }

    private void initUiComponents() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.loading_message));

        // Requires a "POSITION" argument. Without an arguments bundle, getArguments() returns null
        // and this line throws.
        position = getArguments().getInt("POSITION");

        recyclerView = mParentView.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());

    }

    /**
     * The entries are Firestore collection names. Their order must match the grid labels in
     * GalleryFragment index for index, because the tapped grid index picks the collection. For
     * example, position 1 queries "Mithi".
     */
    private void prepareCategoryList() {
        categories = new ArrayList<>();
        categories.add("Ashru");
        categories.add("Mithi");
        categories.add("Sahwas");
        categories.add("Premrang");
        categories.add("Najar");
        categories.add("Aathvan");
        categories.add("Prembhang");
        categories.add("Man");
        categories.add("Saundarya");
        categories.add("Aayushya");
        categories.add("Chaha");
        categories.add("Odh");
        categories.add("San");
        categories.add("Sansar");
        categories.add("Paus");
        categories.add("Charoli");
        categories.add("2 Oli");
        categories.add("Kavita");
        categories.add("Aal Manat");
        categories.add("Khodkar Charolya");
        categories.add("Durava");
        categories.add("Rutu");
        categories.add("Chandra");
        categories.add("Itar");
    }

    private void prepareUrlList() {
        progressDialog.show();
        // An index outside 0 to 23 makes categories.get throw. The listener below runs after the
        // fetch completes, not inside this call.
        firebaseFirestore.collection(categories.get(position))
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // The list is cleared before refilling so that a repeated query does
                            // not append duplicate URLs.
                            urlList.clear();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Log.d("TAG", document.getId() + " => " + document.getData());
                                // Every document must have an "imgURL" field. If it is missing,
                                // get returns null and toString throws inside the listener.
                                urlList.add(document.getData().get("imgURL").toString());
                            }
                            //add ad on list
                            if(categories.get(position) == "Mithi" || categories.get(position) == "Najar" ||categories.get(position) == "Man" || categories.get(position) == "Chaha" || categories.get(position) == "Sansar" || categories.get(position) == "2 Oli" || categories.get(position) == "Khodkar Charolya" || categories.get(position) == "Chandra"){
                                // The marker goes in at size/2. With 7 URLs it lands at index 3,
                                // giving 3 images, the ad, then 4 images. With no URLs it lands at
                                // index 0 and becomes the only row.
                                urlList.add(urlList.size()/2,"SHOW AD");
                            }

                            //set contain to recycleview
                            prepareImages(urlList);

                            progressDialog.dismiss();

                        } else {
                            progressDialog.dismiss();
                            Log.w("TAG", "Error getting documents.", task.getException());
                        }
                    }
                });
    }

    private void prepareImages(List<String> list){
        galleryAdapter = new GalleryAdapter(getContext(),list,this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(galleryAdapter);
    }

    @Override
    public void onItemClicked(int position, String action,ImageView shareImage) {
        // position comes from the adapter that holds urlList itself, so it matches this list with
        // the ad marker counted.
        imageURL=urlList.get(position);
        // This runs for every action, so a share file is written even for DOWNLOAD. uri is null
        // when the image view holds something other than a BitmapDrawable.
        Uri uri = getLocalBitmapUri(shareImage);
        Intent target = new Intent();

        switch (action){
            case "WHATSAPP":
                target.setAction(Intent.ACTION_SEND);
                target.setPackage("com.whatsapp");
                target.putExtra(Intent.EXTRA_STREAM, uri);
                target.setType("image/*");
                // startActivity throws when no activity in the named package accepts the intent.
                // The catch turns that into a toast.
                try {
                    startActivity(target);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Please install Whatsapp to share images", Toast.LENGTH_SHORT).show();
                }
                break;
            case "FACEBOOK":
                target.setAction(Intent.ACTION_SEND);
                target.setPackage("com.facebook.orca");
                target.putExtra(Intent.EXTRA_STREAM, uri);
                target.setType("image/*");
                try {
                    startActivity(target);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Please install Facebook Messenger to share images", Toast.LENGTH_SHORT).show();
                }
                break;
            case "INSTAGRAM":
                target.setAction(Intent.ACTION_SEND);
                target.setPackage("com.instagram.android");
                target.putExtra(Intent.EXTRA_STREAM, uri);
                target.setType("image/*");
                try {
                    startActivity(target);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Please install Instagram to share images", Toast.LENGTH_SHORT).show();
                }
                break;
            // If permission is missing, only the request is made and nothing is saved, so the user
            // has to tap again after granting it. downloadImage runs synchronously, so the dialog
            // is shown and dismissed within this one call.
            case "DOWNLOAD":
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setTitle("Downloading image..");
                progressDialog.show();
                if(checkPermission()){
                    downloadImage(shareImage);
                }else{
                    requestPermission();
                }
                progressDialog.dismiss();
                break;
        }

    }
    /**
     * Saves into the public Pictures directory and creates it first if needed. The name is "img"
     * plus a 14-digit timestamp at one-second resolution, so two saves in the same second get the
     * same file name.
     */
    private void downloadImage(ImageView shareImage) {
        File file =getdisc();
        if(!file.exists()){
            if(!file.mkdirs()) {
                Toast.makeText(getContext(), "sorry can not make dir", Toast.LENGTH_LONG).show();
                return;
            }
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp=simpleDateFormat.format(new Date());
        String name="img"+timestamp+".jpeg";
        String tmpImg=file.getAbsolutePath()+"/"+name;
        OutputStream out=null;
        File outputFile=new File(tmpImg);
        try {
            out=new FileOutputStream(outputFile);
            // The bitmap is drawn at the view's current size, so the JPEG holds the on-screen
            // pixels after fit(), not the downloaded file. A view with zero width or height makes
            // createBitmap throw IllegalArgumentException.
            Bitmap icon=viewToBitmap(shareImage,shareImage.getWidth(),shareImage.getHeight());
            icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(getContext(), "Image has been saved successfully. Check your downloads folder.", Toast.LENGTH_LONG).show();
            out.flush();
            out.close();
        }catch (IOException e){

        }
    }
    private File getdisc() {
        File file=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return file;
    }
    /**
     * Makes an ARGB_8888 bitmap of the given size and has the view draw itself onto a canvas
     * backed by it.
     */
    private static Bitmap viewToBitmap(View view,int width,int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //saving image on local storage
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // Only a BitmapDrawable exposes a bitmap directly. Any other drawable, including null,
        // gives a null Uri.
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            return getStoredBitmapUri(bmp);
        } else {
            return null;
        }
    }

    // Store image to the app-specific external pictures directory
    public Uri getStoredBitmapUri(Bitmap bmp) {
        // Uri
        Uri bmpUri = null;
        // The file goes into the app-specific external Pictures directory with a millisecond name.
        // getUriForFile needs a provider declared with this authority that covers that directory,
        // or it throws IllegalArgumentException. On IOException the method returns null.
        try {
            // File
            File file =  new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(getContext(),"com.codepath.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmpUri;
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE and returns whether it is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When a rationale should be shown, the user only gets a toast and no request is made.
     * Otherwise the system dialog opens, and its result goes to the host activity with request
     * code 100.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getContext(), "Write External Storage permission allows us to save files. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

}
