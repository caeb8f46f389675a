/*
 * Asks for location permissions and then opens CitySelection with an "isLocationAllowed" extra
 * telling whether fine location was granted. When fine location is already granted, CitySelection
 * opens at once with true; otherwise the prompt's outcome decides the flag. This activity does not
 * finish itself, so it stays on the back stack under CitySelection.
 */
package com.alnetix.in.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.alnetix.in.R;

public class NearByYou extends AppCompatActivity {

    /**
     * All three are requested together; only ACCESS_FINE_LOCATION is checked afterwards.
     */
    private final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE};
    private final int PERM_REQ_CODE = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_you);
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, LOCATION_PERMS, PERM_REQ_CODE);
        } else {
            Intent citySelect = new Intent(NearByYou.this, CitySelection.class);
            citySelect.putExtra("isLocationAllowed", true);
            startActivity(citySelect);
        }
    }

    private boolean hasPermission(String perm) {
        return (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, perm));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERM_REQ_CODE) {
            // The live permission state is checked instead of grantResults; CitySelection opens
            // either way, differing only in the extra.
            if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent citySelect = new Intent(NearByYou.this, CitySelection.class);
                citySelect.putExtra("isLocationAllowed", true);
                startActivity(citySelect);
            } else {
                Intent citySelect = new Intent(NearByYou.this, CitySelection.class);
                citySelect.putExtra("isLocationAllowed", false);
                startActivity(citySelect);
            }
        }
    }
}
