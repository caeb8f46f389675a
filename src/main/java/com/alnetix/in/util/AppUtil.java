package com.alnetix.in.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnetix.in.models.CategoriesAndFavourites;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers shared by the screens.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * True when the active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // flight mode, so the null check has to come before isConnected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showTextToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast showing the app icon beside the message.
     */
    @SuppressWarnings("deprecation")
    public static void showIconTextToast(Context context, String message) {
        // Converts 10 dp to pixels for this screen's density; at a density of 2.0 this gives 20
        // px, so the icon below is 60 px square and the corner radius is 20 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(padding);
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        // Loads the application's icon from the package manager each time a toast is shown.
        icon.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        int iconSize = padding * 3;
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(0, 0, padding, 0);
        layout.addView(icon, iconParams);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        layout.addView(text);

        // The toast itself uses the application context, while its views use the passed context.
        // From Android 11, a toast with a custom view that is posted while the app is in the
        // background is not shown.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Wraps each name in an unselected entry, in the same order.
     */
    public static List<CategoriesAndFavourites> populateCategories(List<String> names) {
        // Returns a new list: empty input gives an empty list, and a null names list throws
        // NullPointerException at the loop.
        List<CategoriesAndFavourites> categoriesAndFavouritesList = new ArrayList<>();
        for (String name : names) {
            CategoriesAndFavourites categoriesAndFavourites = new CategoriesAndFavourites();
            // The fields are set directly, so CategoriesAndFavourites must keep public name and
            // isSelected fields.
            categoriesAndFavourites.name = name;
            categoriesAndFavourites.isSelected = false;
            categoriesAndFavouritesList.add(categoriesAndFavourites);
        }
        return categoriesAndFavouritesList;
    }

    /**
     * The file path of a picked image: a file Uri gives its path, a content Uri (the gallery's
     * MediaStore Uri) the file path the provider records for it. Null when none is known.
     */
    @SuppressWarnings("deprecation")
    public static String getPath(Context context, Uri uri) {
        // The scheme check ignores case. A Uri without a scheme gives null from getScheme, fails
        // both checks and ends at return null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // The query may return null when the provider cannot be reached; that case falls
            // through to return null.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    // getColumnIndex gives -1 when the provider has no DATA column; the path is
                    // then unknown and null is returned.
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // Only the first row is read, and an empty result gives null.
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        return cursor.getString(columnIndex);
                    }
                } finally {
                    // Closing in finally releases the cursor on the early return as well.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
