package com.melvonia.model;

/**
 * The gallery's event entry. GalleryActivity declares it; no member of it is used yet.
 */
public class EventDetails {
}
