package idea;

/** One stage of a capture sequence, known by its id (CaptureStage). */
public interface CaptureStage {
    int getId();

    /** The single stage of a plain capture: id 0. */
    final class DefaultStage implements CaptureStage {
        @Override
        public int getId() {
            return 0;
        }
    }
}
