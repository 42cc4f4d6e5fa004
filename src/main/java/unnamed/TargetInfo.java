package unnamed;

/** What a resolved activity launch is aimed at. */
public class TargetInfo {
}
