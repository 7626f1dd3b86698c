/*
 * Inflates the search layout and wires its button. The typed id is trimmed, and it is passed on
 * only when it is not empty and a listener is set; the dialog then dismisses itself. The owner
 * must call setSearchListener before the user taps, because the listener is read at click time.
 */
package com.midenix.pelrorel.one.recommend;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.flyup.common.utils.StringUtils;
import com.midenix.pelrorel.R;

// Asks for a user id and hands it to the search listener.
public class OneSearchUserDialog extends DialogFragment {
    private OnSearchListener searchListener;

    public interface OnSearchListener {
        void search(String objId);
    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_search_user_dialog, container, false);
        final EditText idText = view.findViewById(R.id.search_id);
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String objId = idText.getText().toString().trim();
                // Both conditions also gate the dismiss: "  " trims to an empty string and leaves
                // the dialog open, and so does any id while no listener is set.
                if (!StringUtils.isEmpty(objId) && searchListener != null) {
                    searchListener.search(objId);
                    dismiss();
                }
            }
        });
        return view;
    }
}
