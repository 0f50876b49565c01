package com;

public class PanelUrl {
    /**
     * Public and mutable; assigning it changes the base address for every reader.
     */
    public static String _panelUrl ="https://panel.example/api/";  
}
