package velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model;

/** The free account that already exists under the email a coach registers with, to log in to. */
public class FreemiumCoach {
    public final String email;
    public final String password;

    public FreemiumCoach(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
