// Stand-in for the ad mediation SDK's error: a code that prints itself.
package com.xiaomi.ad.mediation;

public class MMAdError {
    private final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "MMAdError " + errorCode;
    }
}
