package com.dortefen.ui.component.mediapicker.model;

//D8$$SyntheticClass
public class AlbumFolderModel_$$ExternalSynthetic0 {}
