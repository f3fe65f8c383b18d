/*
 * Chooses the CpuArch build variant for this device, starting from Build.CPU_ABI. For ARM ABIs it
 * refines the choice with the string returned by the native ArmArchHelper, checking it for v7 and
 * NEON markers. If that native path throws, detectArchFallback repeats the choice with
 * /proc/cpuinfo as the NEON source. isPieSupported always returns true, so each non-UNKNOWN result
 * is a PIE variant.
 */
package com.dalmera.rubbit.taskmanager.ffmpeg;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

import app.util2.Logger2;

import ffmpeg.install.CpuArch;
import app.util2.AppUtils;

public class CpuArchDetector {

    /**
     * x86 and x86_64 both map to x86_PIE, and arm64-v8a maps to an ARMv7 variant, since no 64-bit
     * variants are returned here.
     */
    public static CpuArch detectArch() {
        String androidCpuAbi = Build.CPU_ABI;
        Logger2.log("CpuArchHelper", "Build.CPU_ABI : " + androidCpuAbi);

        try {
            if (androidCpuAbi.equals(CpuArchDetector.getX86Abi()) || androidCpuAbi.equals(CpuArchDetector.getX86_64Abi())) {
                return CpuArchDetector.isPieSupported() ? CpuArch.x86_PIE : CpuArch.x86;

            } else if (androidCpuAbi.equals(CpuArchDetector.getArmv7Abi())) {
                ArmArchHelper helper = new ArmArchHelper();
                String cpuArchFromJni = helper.cpuArchFromJNI();

                // An armeabi-v7a device whose native string lacks "v7" falls through to UNKNOWN
                // without trying the fallback.
                if (CpuArchDetector.hasArmv7Flag(cpuArchFromJni)) {
                    if (!CpuArchDetector.hasNeonFlag(cpuArchFromJni)) {
                        return CpuArchDetector.isPieSupported() ? CpuArch.ARMv7_PIE : CpuArch.ARMv7;
                    } else {
                        return CpuArchDetector.isPieSupported() ? CpuArch.ARMv7_NEON_PIE : CpuArch.ARMv7_NEON;
                    }
                }

            } else if (androidCpuAbi.equals(CpuArchDetector.getArm64Abi())) {
                ArmArchHelper helper = new ArmArchHelper();
                String cpuArchFromJni = helper.cpuArchFromJNI();

                // On arm64 only the NEON marker is checked, so the result is ARMv7_NEON_PIE or
                // ARMv7_PIE.
                if (!CpuArchDetector.hasNeonFlag(cpuArchFromJni)) {
                    return CpuArchDetector.isPieSupported() ? CpuArch.ARMv7_PIE : CpuArch.ARMv7;
                } else {
                    return CpuArchDetector.isPieSupported() ? CpuArch.ARMv7_NEON_PIE : CpuArch.ARMv7_NEON;
                }
            }
            return CpuArch.UNKNOWN;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // The native helper failed, so fall back to the ABI and /proc/cpuinfo
        return detectArchFallback();
    }

    private static CpuArch detectArchFallback() {
        String androidCpuAbi = Build.CPU_ABI;

        // Only armeabi-v7a and x86 are handled here, so an arm64 device that reached the fallback
        // ends as UNKNOWN.
        if (androidCpuAbi.equals(CpuArchDetector.getArmv7Abi())) {
            if (CpuArchDetector.hasNeonCpuFeature()) {
                return CpuArchDetector.isPieSupported() ? CpuArch.ARMv7_NEON_PIE : CpuArch.ARMv7_NEON;
            } else {
                return CpuArchDetector.isPieSupported() ? CpuArch.ARMv7_PIE : CpuArch.ARMv7;
            }
        } else if (androidCpuAbi.equals(CpuArchDetector.getX86Abi())) {
            return CpuArchDetector.isPieSupported() ? CpuArch.x86_PIE : CpuArch.x86;
        }

        return CpuArch.UNKNOWN;
    }

    static boolean isPieSupported() {
        return true;
    }

    /**
     * A plain substring test, so "-neon" anywhere in the native string counts.
     */
    static boolean hasNeonFlag(String cpuArch) {
        return cpuArch.contains("-neon");
    }

    static boolean hasArmv7Flag(String cpuArch) {
        // Any occurrence of "v7" counts, with no check of where it appears.
        return cpuArch.contains("v7");
    }

    static String getArmv7Abi() {
        return "armeabi-v7a";
    }

    static String getX86Abi() {
        return "x86";
    }

    static String getX86_64Abi() {
        return "x86_64";
    }

    static String getArm64Abi() {
        return "arm64-v8a";
    }

    /**
     * Scans /proc/cpuinfo line by line and stops at the first match; a missing file or a read
     * error gives false.
     */
    private static boolean hasNeonCpuFeature() {
        File file = new File("/proc/cpuinfo");
        if (file.exists()) {
            BufferedReader bf = null;

            try {
                bf = new BufferedReader(new FileReader(file));
                String line;

                while ((line = bf.readLine()) != null) {
                    // The class [F|f] matches F, f or '|', and find() matches anywhere in the
                    // line, so "Features : half thumb vfp neon" returns true.
                    if (Pattern.compile("[F|f]eatures.*neon.*").matcher(line).find()) {
                        return true;
                    }
                }

                return false;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // bf is still null if opening the reader failed, so the close helper must accept
                // null.
                AppUtils.closeQuietly(bf);
            }
        }
        return false;
    }

}
