package app.briberio.model;

/**
 * A plan instance as UpdateSessionStatement takes it: its id, which its activities carry as their
 * session_id.
 */
public class BribeRio {
    public Long id;
}
