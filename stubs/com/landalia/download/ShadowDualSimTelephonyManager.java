// Stand-in for a phone with two SIMs: Robolectric has one SIM only, so this shadow of
// TelephonyManager gives each subscription id its own ICCID. Test-only; not packaged in the jar.
package com.landalia.download;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.HashMap;
import java.util.Map;

@Implements(TelephonyManager.class)
public class ShadowDualSimTelephonyManager extends ShadowTelephonyManager {
	private static final Map<Integer, String> iccidsBySubscriptionId = new HashMap<>();

	/** Puts a SIM with this ICCID in the slot of subscription subscriptionId. */
	public static void setIccid(int subscriptionId, String iccid) {
		iccidsBySubscriptionId.put(subscriptionId, iccid);
	}

	/** Takes every SIM out again; Robolectric resets only its own shadows, so tests call this. */
	public static void clearIccids() {
		iccidsBySubscriptionId.clear();
	}

	@Implementation
	@Override
	protected String getSimSerialNumber() {
		// The base class checks READ_PHONE_STATE first.
		String base = super.getSimSerialNumber();
		// A real device reads each subscription's own SIM, but here an unset id falls back to
		// Robolectric's single serial.
		String iccid = iccidsBySubscriptionId.get(realTelephonyManager.getSubscriptionId());
		return iccid != null ? iccid : base;
	}
}
