/*
 * Caches the device's last known coordinates and a geocoded street address in static fields.
 * getAddress uses a location the best provider already holds; when there is none, it registers a
 * listener for updates and returns without setting any values. Any failure is printed and leaves
 * the fields at their previous values.
 */
package com.meltavex.game.utils;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

	public static double latitude = 0.0;
	public static double longitude = 0.0;
	public static String address = "";

	@SuppressWarnings("unused")
	public static void getAddress(Context context) {
		try {
			final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

			final LocationListener locationListener = new LocationListener() {
				// One fix is enough: the next call finds it as the last known location.
				public void onLocationChanged(Location location) {
					locationManager.removeUpdates(this);
				}

				public void onProviderDisabled(String provider) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onStatusChanged(String provider, int status, Bundle extras) {
				}
			};

			String provider = locationManager.getBestProvider(new Criteria(), false);
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// Asks for up to two matches but uses only the first; an empty result leaves
				// address unchanged.
				List<Address> listAddress = geocoder.getFromLocation(latitude, longitude, 2);
				if (listAddress.size() > 0) {
					Address addr = listAddress.get(0);
					// Each call replaces the address; its lines are joined by spaces.
					address = "";
					for (int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
						address += (i == 0 ? "" : " ") + addr.getAddressLine(i);
					}
				}
			} else {
				// Minimum interval of 400 ms and minimum distance of 1 metre between updates.
				locationManager.requestLocationUpdates(provider, 400, 1, locationListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
