package com.landalia.download;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.IPhoneSubInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatisticsUtil 
{
	/**
	 * 获取ICCID号，slotId为0时读取默认卡，否则读取卡槽1<br>
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
	 * @param context 上下文
	 * @param slotId 卡槽
	 * @return String 返回ICCID号，获取失败时返回空字符串
	 */
	public static String landaliaGetIccid(Context context, int slotId){
        String simSerialNumber = null;
        // Any nonzero slotId takes the slot-1 path, since the literal 1 is passed below; for
        // example, slotId 5 still reads slot 1.
        if (slotId == 0) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                simSerialNumber = telephonyManager.getSimSerialNumber();
            } catch (SecurityException e) {
                e.printStackTrace();
                // Only SecurityException is caught here, so other exceptions from this read reach
                // the caller.
                return "";
            }
        } else {
            try {
            	// Any reflection or read failure here returns "" at once, without trying the
            	// IPhoneSubInfo fallback below.
            	Constructor<TelephonyManager> cons = TelephonyManager.class.getDeclaredConstructor(Context.class , int.class);
            	TelephonyManager instance = cons.newInstance(context, 1);
                simSerialNumber = instance.getSimSerialNumber();
            } catch (Exception e) {
                e.printStackTrace();
            	return "";
            }

            // The fallback runs only when the reflected manager returned null rather than
            // throwing.
            if (null == simSerialNumber) {
                try {
                	Constructor<TelephonyManager> cons = TelephonyManager.class.getDeclaredConstructor(Context.class);
                	TelephonyManager instance = cons.newInstance(context);
                	IPhoneSubInfo iPhoneSubInfo = (IPhoneSubInfo) invokeDeclaredMethod("getSubscriberInfo", 
            				new Class[]{int.class}, new Object[]{1}, TelephonyManager.class, instance);
            		// The app's package name is passed as the calling-package argument of the
            		// subscriber-info call.
            		simSerialNumber = iPhoneSubInfo.getIccSerialNumber(context.getPackageName());
        		} catch (Exception e) {
                    e.printStackTrace();
                	return "";
                }
            }
        }
        // Callers always get a non-null string, so an empty result means no ICCID was read.
        if (simSerialNumber == null) simSerialNumber = "";
        return simSerialNumber;
    }
    
	/**
	 * 获取subscriberId
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
	 * @param context 上下文
	 * @return String 返回subscriberId
	 */
	public static String getSubId(Context context){
		TelephonyManager mTelephonyMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The value is returned unchanged, null included, with no exception handling here.
		return mTelephonyMgr.getSubscriberId();
	}
	
	/**
	 * 获取deviceId
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
	 * @param context 上下文
	 * @return String 返回deviceId
	 */
	public static String getDevId(Context context){
		TelephonyManager mTelephonyMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getDeviceId();
	}

	/**
	 * 获取line1number
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
	 * @param context 上下文
	 * @return String 返回line1number
	 */
	public static String getLine1Num(Context context){
		TelephonyManager mTelephonyMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getLine1Number();
	}

    /**
     * 获取ICCID号，先读取卡槽0，为空时再读取卡槽1
     * @param mContext 上下文
     * @return String 返回ICCID号
     */
    public static String getIccid(Context mContext){
    	String iccid = landaliaGetIccid(mContext,0);
		// An empty or null result from the default card sends the lookup on to slot 1.
		if (iccid != null && iccid.length() > 0) {
			return iccid;
		}
		return landaliaGetIccid(mContext,1);
    }

	private static Object invokeDeclaredMethod(String methodName, Class<?>[] classArray, Object[] objectArray, 
			Class<?> serviceClass, Object serviceInstance) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		if(null == serviceClass && null == serviceInstance){
			return null;
		}
		Method method = serviceClass.getDeclaredMethod(methodName, classArray);
		// Needed so non-public methods such as getSubscriberInfo can be invoked.
		method.setAccessible(true);
		if(null == serviceInstance){
			// With no instance, the class object is passed as the receiver, which Method.invoke
			// ignores for static methods.
			return method.invoke(serviceClass, objectArray);
		}else{
			return method.invoke(serviceInstance, objectArray);
		}
	}
}
