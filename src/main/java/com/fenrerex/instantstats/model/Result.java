package com.fenrerex.instantstats.model;

/**
 * Answer of the stats server to an upload. Only its presence is checked: a JSON object in the body
 * means the upload was taken.
 */
public class Result {
}
