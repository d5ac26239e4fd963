package com.jaltevia.model;

import java.io.Serializable;

/**
 * A frame of the company-detail screens' lists.
 */
public class FrameModel implements Serializable {
}
