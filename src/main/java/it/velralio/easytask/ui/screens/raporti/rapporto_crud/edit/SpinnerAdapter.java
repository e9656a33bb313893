/*
 * ArrayAdapter that shows plain strings in a Spinner, using the platform's stock layouts for the
 * closed item and the drop-down rows.
 */
package it.velralio.easytask.ui.screens.raporti.rapporto_crud.edit;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
