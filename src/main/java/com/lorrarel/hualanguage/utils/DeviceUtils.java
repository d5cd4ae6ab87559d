package com.lorrarel.hualanguage.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Emulator checks made before registering or logging in (virtual devices may not register).
 * They look for the virtual board, not for the processor type: an emulator image is caught on x86
 * and on Arm alike, and a phone with an x86 processor is not taken for one.
 */
public class DeviceUtils {

    /**
     * Board names of the Android emulator's virtual hardware, the same on every image.
     */
    private static final String[] VIRTUAL_BOARDS = {"goldfish", "ranchu"};

    /**
     * @return true when the device is an emulator: its /proc/cpuinfo "Hardware" line or its
     * hardware name is a virtual board, or the kernel runs under qemu
     */
    public static boolean checkIsNotRealPhoneAccordingCpu() {
        String hardware = readCpuInfoHardware();
        if (isVirtualBoard(hardware) || isVirtualBoard(Build.HARDWARE)) {
            return true;
        }
        return "1".equals(getSystemProperty("ro.kernel.qemu"));
    }

    /**
     * @return true when the device has no light sensor, as emulators have none
     */
    public static boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return true;
        }
        Sensor light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        return light == null;
    }

    private static boolean isVirtualBoard(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String board : VIRTUAL_BOARDS) {
            if (lower.contains(board)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the value of the "Hardware" line of /proc/cpuinfo, or null
     */
    private static String readCpuInfoHardware() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase(Locale.US).startsWith("hardware")) {
                    int colon = line.indexOf(':');
                    return colon >= 0 ? line.substring(colon + 1).trim() : null;
                }
            }
        } catch (IOException e) {
            // No cpuinfo: the other signs decide.
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * @return the system property (android.os.SystemProperties), or null when it cannot be read
     */
    static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
