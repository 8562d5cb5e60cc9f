/*
 * Robolectric tests of StatisticsUtil's telephony getters. Each test puts values on the
 * TelephonyManager shadow, calls one static StatisticsUtil method with the application context and
 * compares the returned string. Slot 0 is set through Robolectric's own SIM serial and slot 1
 * through the dual-SIM shadow. That shadow keeps its ICCIDs in a static map shared by all tests,
 * so setUp must empty it before each one.
 */
package com.landalia.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDualSimTelephonyManager.class)
public class StatisticsUtilTest {
	private Context context;
	private ShadowTelephonyManager telephony;

	@Before
	public void setUp() {
		// The map is static and outlives each test; without this, an ICCID stored by an earlier
		// test would break slotOneWithoutSimGivesEmptyString.
		ShadowDualSimTelephonyManager.clearIccids();
		context = RuntimeEnvironment.getApplication();
		// The setters on this shadow change what the context's telephony service reports.
		telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void slotZeroReadsDefaultSim() {
		telephony.setSimSerialNumber("89860000000000000001");
		assertEquals("89860000000000000001", StatisticsUtil.landaliaGetIccid(context, 0));
	}

	@Test
	public void slotZeroWithoutSimGivesEmptyString() {
		// A missing SIM serial is expected to come back as an empty string rather than null.
		telephony.setSimSerialNumber(null);
		assertEquals("", StatisticsUtil.landaliaGetIccid(context, 0));
	}

	@Test
	public void slotOneReadsSecondSim() {
		ShadowDualSimTelephonyManager.setIccid(1, "89860000000000000002");
		assertEquals("89860000000000000002", StatisticsUtil.landaliaGetIccid(context, 1));
	}

	@Test
	public void slotOneWithoutSimGivesEmptyString() {
		// No ICCID is stored for slot 1, because setUp just emptied the map.
		assertEquals("", StatisticsUtil.landaliaGetIccid(context, 1));
	}

	@Test
	public void withoutPermissionBothSlotsGiveEmptyString() {
		telephony.setSimSerialNumber("89860000000000000001");
		ShadowDualSimTelephonyManager.setIccid(1, "89860000000000000002");
		// Both slots hold an ICCID here, so an empty result shows that the permission check wins
		// over stored values.
		telephony.setReadPhoneStatePermission(false);
		assertEquals("", StatisticsUtil.landaliaGetIccid(context, 0));
		assertEquals("", StatisticsUtil.landaliaGetIccid(context, 1));
	}

	@Test
	public void getIccidPrefersSlotZero() {
		telephony.setSimSerialNumber("89860000000000000001");
		ShadowDualSimTelephonyManager.setIccid(1, "89860000000000000002");
		// Both slots are filled, so the slot 0 value is the one returned.
		assertEquals("89860000000000000001", StatisticsUtil.getIccid(context));
	}

	@Test
	public void getIccidFallsBackToSlotOne() {
		// Slot 0 is left unset, so the result can only come from slot 1.
		ShadowDualSimTelephonyManager.setIccid(1, "89860000000000000002");
		assertEquals("89860000000000000002", StatisticsUtil.getIccid(context));
	}

	@Test
	public void getSubIdReadsSubscriberId() {
		telephony.setSubscriberId("460001234567890");
		assertEquals("460001234567890", StatisticsUtil.getSubId(context));
	}

	@Test
	public void getDevIdReadsDeviceId() {
		telephony.setDeviceId("861234567890123");
		assertEquals("861234567890123", StatisticsUtil.getDevId(context));
	}

	@Test
	public void getLine1NumReadsLine1Number() {
		telephony.setLine1Number("+8613800000000");
		assertEquals("+8613800000000", StatisticsUtil.getLine1Num(context));
	}
}
