/*
 * Shows a dialog where the user types a URL and a title and saves them as a bookmark. Cancel just
 * closes it. Add checks the URL's form, asks Bookmark_sql whether that exact URL is already
 * stored, and if not inserts it with a default icon and the browser type from Common_Use_Brow.
 * After an insert attempt it relaunches ManageSite and closes the dialog.
 */
package com.bridania.tubemate.Browser.Bookmark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bridania.tubemate.Browser.Common_Use_Brow;
import com.bridania.tubemate.ManageSite;
import com.bridania.tubemate.R;

public class Bookmark extends DialogFragment implements View.OnClickListener {

    EditText url;
    EditText url_title;
    TextView cancel;

    TextView add;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_bookmark, container, false);

        url=view.findViewById(R.id.url);
        url_title=view.findViewById(R.id.url_title);
        cancel=view.findViewById(R.id.cancel);
        add=view.findViewById(R.id.add);

        // The two text fields also get this listener, but onClick acts only on the cancel and add
        // ids, so taps on the fields do nothing here.
        url.setOnClickListener(this);
        url_title.setOnClickListener(this);
        cancel.setOnClickListener(this);
        add.setOnClickListener(this);

        // Focus starts on the title field even though it sits after the URL field in the
        // add-or-reject logic below.
        url_title.requestFocus();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel){
            dismiss();
        } else if (v.getId() == R.id.add) {
            if (URLUtil.isValidUrl(url.getText().toString())) {
                Bookmark_sql bookmark_sql = new Bookmark_sql(getActivity());
                if (bookmark_sql.chekurl(url.getText().toString())) {
                    Toast.makeText(getActivity(), "url exist", Toast.LENGTH_SHORT).show();
                }else {
                    // Every new bookmark gets this default site icon as its stored image, encoded
                    // to bytes for the blob column.
                    Bitmap bit= BitmapFactory.decodeResource(getResources(),R.mipmap.web_site_default);
                    if (bookmark_sql.insertdata(
                              url.getText().toString(),
                                Common_Use_Brow.getBytesFromBitmap(bit),
                                Common_Use_Brow.Browser_type(getActivity()),
                                url_title.getText().toString()
                        )){
                        Toast.makeText(getActivity(), "added", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getActivity(), "not added", Toast.LENGTH_LONG).show();
                    }
                    // This runs whether or not the insert succeeded. CLEAR_TOP finishes any
                    // activities above an existing ManageSite in the task.
                    Intent restartManageSite = new Intent(getActivity(), ManageSite.class);
                    restartManageSite.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(restartManageSite);
                }
                // Reached on both the duplicate path and the insert path. Only an invalid URL
                // keeps the dialog open, with the error shown on the field.
                dismiss();
            } else {
                url.setError("enter url is not valid");
            }
        }
    }

}
