/*
 * Shows a no-connection screen that sends the user back to MainActivity once a network connection
 * is found. The check runs in onResume, each time the fragment returns to the foreground, and
 * again when the user taps the try-again view. When connected, it starts MainActivity and finishes
 * the host activity. When not connected, a tap only shows a short Snackbar.
 */
package ir.selbeto.kgfm.ui.fragment.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.ui.activity.MainActivity;
import ir.selbeto.kgfm.utils.FontUtils;
import ir.selbeto.kgfm.utils.NetworkUtil;
import ir.selbeto.kgfm.utils.SnackBar;

public class NoConnectionFragment extends Fragment {

    private View parent_view;

    public static NoConnectionFragment newInstance() {
        NoConnectionFragment fragment = new NoConnectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, since the fragment manager
        // adds the returned view. parent_view must be set before initUI runs, because initUI looks
        // up the try-again view inside it.
        parent_view = inflater.inflate(R.layout.fragment_no_connection, container, false);
        initUI();
        bindUI();
        // Fonts are overridden after the click listener is set and apply to the whole inflated
        // tree. The arguments 4 and false are passed through as given.
        FontUtils.overrideFonts(getActivity(), parent_view, 4, false);

        return parent_view;
    }

    private void initUI() {
        parent_view.findViewById(R.id.tryagain).setOnClickListener(view -> {
            if (NetworkUtil.isConnectedToNetwork(getActivity())) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // NO_HISTORY keeps the started MainActivity out of the history once the user
                // leaves it. The host is finished, so Back does not return to this screen.
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                getActivity().finish();
            } else
                SnackBar.make(parent_view, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0647\u0645\u0686\u0646\u0627\u0646 \u0627\u0631\u062a\u0628\u0627\u0637 \u0645\u0645\u06a9\u0646 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f", Snackbar.LENGTH_SHORT).show();
        });
    }
    @Override
    public void onResume(){
        super.onResume();
        // This catches a connection that came back while the screen was in the background, so the
        // user need not tap try again. It runs the same start-and-finish steps as the click
        // handler.
        if (NetworkUtil.isConnectedToNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            getActivity().finish();
        }

    }
    private void bindUI() {
    }
}
