/*
 * Adapts six parallel string arrays to list rows, where position i of every array describes one
 * ground; getView hands each row to the static show, which GroundDetails also calls, so both
 * screens bind a ground's fields and image identically.
 */
package a2018.project.demo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * One row per ground over the parallel arrays of the list screens: the image loaded from its URL,
 * then name, address, phone, owner and pincode.
 */
public class ImageAdapter extends ArrayAdapter<String> {
    private final String[] image;
    private final String[] name;
    private final String[] address;
    private final String[] phone;
    private final String[] owner;
    private final String[] pin;

    public ImageAdapter(Activity context, String[] image, String[] name, String[] address, String[] phone, String[] owner, String[] pin) {
        // name becomes the adapter's item list, so getCount is name.length; every other array must
        // be at least that long or getView throws for the last positions.
        super(context, R.layout.ground, name);
        this.image = image;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.owner = owner;
        this.pin = pin;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row offered by the ListView is refilled instead of inflating a new one;
        // attachToRoot false leaves adding the row to the list itself.
        View rowView = view != null ? view : LayoutInflater.from(getContext()).inflate(R.layout.ground, parent, false);
        show(rowView, image[position], name[position], address[position], phone[position], owner[position], pin[position]);
        return rowView;
    }

    /** Fills a R.layout.ground view; GroundDetails shows its ground the same way. */
    static void show(View v, String image, String name, String address, String phone, String owner, String pin) {
        // Picasso fetches the image off the main thread, so the ImageView fills in some time after
        // show returns.
        Picasso.with(v.getContext()).load(image).into((ImageView) v.findViewById(R.id.img));
        ((TextView) v.findViewById(R.id.name)).setText(name);
        ((TextView) v.findViewById(R.id.address)).setText(address);
        ((TextView) v.findViewById(R.id.phone)).setText(phone);
        ((TextView) v.findViewById(R.id.owner)).setText(owner);
        ((TextView) v.findViewById(R.id.pincode)).setText(pin);
    }
}
