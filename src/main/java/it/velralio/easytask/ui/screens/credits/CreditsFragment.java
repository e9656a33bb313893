/*
 * Fragment that only inflates the credits layout; newInstance takes no arguments and sets none.
 */
package it.velralio.easytask.ui.screens.credits;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.velralio.easytask.R;

public class CreditsFragment extends Fragment {

    public static CreditsFragment newInstance() {
        return new CreditsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the attaching to the FragmentManager, which adds the returned view
        // to container itself.
        return inflater.inflate(R.layout.fragment_credits, container, false);
    }
}
