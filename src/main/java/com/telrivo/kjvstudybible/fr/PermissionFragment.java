/*
 * Shows a dialog that explains the app's permission needs and, when its button is tapped, asks the
 * system for any requested permissions that are not yet granted. The permission set defaults to
 * Utility.READ_WRITE_PERMISSION unless the two-argument constructor supplies another. onStart
 * sizes the window, onViewCreated applies the font and wires the button, and the button dismisses
 * the dialog before requesting with code 112. onRequestPermissionsResult then calls
 * onPermissionDeny or onPermissionGrant on the PermissionListener. If everything is already
 * granted, no request is made and the listener is not called.
 */
package com.telrivo.kjvstudybible.fr;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;

public class PermissionFragment extends DialogFragment {

    /**
     * Must match the case label in onRequestPermissionsResult; results that arrive with any other
     * request code are ignored.
     */
    final int REQUEST_WRITE_STORAGE = 112;
    /**
     * The no-argument constructor leaves this null.
     */
    PermissionListener permissionListener;
    /**
     * The constructors overwrite this initial value; only the no-argument constructor keeps it.
     */
    String[] permissions = Utility.READ_WRITE_PERMISSION;

    public PermissionFragment(PermissionListener permissionListener, String[] permissions) {
        this.permissionListener = permissionListener;
        this.permissions = permissions;
    }

    public PermissionFragment(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;

        this.permissions = Utility.READ_WRITE_PERMISSION;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; this one
     * keeps the default permissions and sets no listener.
     */
    public PermissionFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
        //safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is full width and as tall as its content. The transparent background lets
            // the layout draw its own edges.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_permission, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the soft keyboard hidden while the dialog is shown.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The font is loaded from assets each time the view is created, and the same Typeface is
        // applied to all three text views below.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NunitoSemiBold.ttf");
        TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        TextView txtPermissionMessage = view.findViewById(R.id.txtPermissionMessage);
        TextView txtOkay = view.findViewById(R.id.txtOkay);

        txtTitle.setTypeface(typeface);
        txtPermissionMessage.setTypeface(typeface);
        txtOkay.setTypeface(typeface);


        txtOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the permission check, so it closes whether or not
                // a request follows.
                getDialog().dismiss();

                // The request is made only when at least one permission is missing, so an already
                // granted set produces no listener callback.
                if (!hasPermission() ) {
                    // Requested through the activity, whose onRequestPermissionsResult hands the
                    // result to this fragment; the dismissed fragment is gone from its manager then.
                    ActivityCompat.requestPermissions(requireActivity(), permissions, REQUEST_WRITE_STORAGE);
                }


            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // The first result that is not PERMISSION_GRANTED reports a denial and stops, so a
                // partial grant counts as a deny. An empty grantResults array skips the loop and
                // reaches onPermissionGrant.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        permissionListener.onPermissionDeny();
                        return;
                    }

                }

                permissionListener.onPermissionGrant();


            }


        }

    }


    /**
     * Returns false on the first permission that is not granted. It returns true only when every
     * permission is granted, including when the array is empty.
     */
    private boolean hasPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns true as soon as any permission has the rationale flag set, and false when none has
     * it or the array is empty.
     */
    private boolean shouldShowPermission() {
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }


}
