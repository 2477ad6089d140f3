package app.callbacks;

import app.config.ImageReaderHandle;

/** The still-capture processing pipeline: the reader between the camera and the processor. */
public final class ProcessingPipeline {
    public ImageReaderHandle intermediateReader;
}
