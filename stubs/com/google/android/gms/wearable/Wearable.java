// Stand-in for Google Play services' Wearable: only its API name, which MyActivity adds.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {
    public static final Api API = new Api();
}
