package com.Jaltavel.Config;

public class MaxApi {
    /**
     * Public and mutable; assigning it changes the base address for every reader.
     */
    public static String mApiUrl ="https://panel.example/api/";
}
