/*
 * Array adapter for the downloaded entry names. Each row shows a name with its last four
 * characters cut off. The row's delete button reports its position and file name to the registered
 * customButtonListener. Tapping the row opens SDCardPlayerActivity with the full name and
 * position. The button takes its name from SdCardListActivity1.FolderNameStrings, so that array
 * must line up with this adapter's items.
 */
package com.velvonia.pashtonaats;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class SdCardListActivityAdopter extends ArrayAdapter<String> {
    private Context context;
    public interface customButtonListener {
        public void onButtonClickListner(int position, String value);
    }

    /**
     * Null until setCustomButtonListner is called; delete clicks are ignored while it is null.
     */
    customButtonListener customListner;

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    private ArrayList<String> data = new ArrayList<String>();

    public SdCardListActivityAdopter(Context context, ArrayList<String> data) {

        super(context, R.layout.bookitem, data);

        this.data = data;

        this.context = context;

    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.bookitem, null);

            holder = new ViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.bookmarkitempage);
            holder.button = (Button) convertView.findViewById(R.id.bdelete);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        String myNameFull = getItem(position);

        // Display the name without its four-character extension
        String myName = myNameFull.substring(0, myNameFull.length() - 4);

        holder.text.setText(myName);

        String fileName = SdCardListActivity1.FolderNameStrings[position];
        // Clearing the transformation method shows the button text as written, without the
        // all-caps styling buttons apply by default.
        holder.button.setTransformationMethod(null);
        holder.button.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                if (customListner != null) {

                    customListner.onButtonClickListner(position, fileName);
                    // Redraws the rows once the listener has returned.
                    notifyDataSetChanged();

                }

            }

        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                Intent intent = new Intent(context, SDCardPlayerActivity.class);

                intent.putExtra("name", getItem(position));
                intent.putExtra("id", position);

                context.startActivity(intent);

            }

        });

        return convertView;

    }


    public class ViewHolder {
        TextView text;
        Button button;


    }

}
