/*
 * Contact screen with three cards. Two of them open a web profile through ACTION_VIEW, and the
 * third opens a chooser of email apps with a mailto address filled in. The fragment is the click
 * listener for all three and tells them apart by view id.
 */
package app.lits.majhicharoli.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.lits.majhicharoli.R;

public class ContactFragment extends Fragment implements View.OnClickListener {

    private View mParentView;
    private CardView instagram;
    private CardView facebook;
    private CardView gmail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.contact_fragment_layout,null,false);
        initUiComponents();
        return mParentView;
    }

    private void initUiComponents() {
        instagram = mParentView.findViewById(R.id.instagram);
        facebook = mParentView.findViewById(R.id.facebook);
        gmail = mParentView.findViewById(R.id.gmail);

        // All three cards share this one listener, so a new card needs its own case in onClick, or
        // taps on it fall through the switch and do nothing.
        instagram.setOnClickListener(this);
        facebook.setOnClickListener(this);
        gmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        switch (v.getId()){
            case R.id.instagram:
                intent.setData(Uri.parse("https://www.instagram.com/example_poet"));
                startActivity(intent);
                break;
            case R.id.facebook:
                intent.setData(Uri.parse("https://www.facebook.com/ExamplePoetPage/"));
                startActivity(intent);
                break;
            case R.id.gmail:
                // ACTION_SENDTO with a mailto Uri limits the targets to apps that handle email,
                // and the chooser asks the user to pick one each time.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","poet.contact@mail.example", null));
                startActivity(Intent.createChooser(i, "Send email..."));
                break;
        }
    }
}
