/*
 * A dialog fragment that inflates the upload-document layout in an animated window with a
 * transparent background and looks up its close, camera and gallery views.
 */
package com.NorleLia.newaeps3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.NorleLia.R;

public class UploadAepsDocDialogFragment extends DialogFragment {

    private ImageView imgClose;
    private ImageButton imgCamera;
    private ImageButton imgGallery;

    public UploadAepsDocDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No arguments are read.
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upload_aeps_dialog, container, false);
        // getDialog() is non-null only when the fragment is shown as a dialog. With the window's
        // animation set and its background made transparent, only the inflated layout's own
        // background is drawn.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimateDialogTheme;
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        imgClose = view.findViewById(R.id.imgClose);
        imgCamera = view.findViewById(R.id.imgCamera);
        imgGallery = view.findViewById(R.id.imgGallery);
    }
}
