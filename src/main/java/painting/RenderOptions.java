package painting;

/**
 * What SvgDocument.render reads: the ids of the regions painted so far.
 */
public final class RenderOptions {
    /**
     * Each id is followed by ','. Null leaves every region unpainted.
     */
    public final String filledIds;

    public RenderOptions(String filledIds) {
        this.filledIds = filledIds;
    }
}
