/*
 * Lets a coach add a client: the name is posted to the server, and the client reaches the list
 * with the next sync. The screen closes once the server has stored the client.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import velrato.android.common.structure.domain.HeartRateConfig;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;

/**
 * No injection here; the API client is reached through the static application component.
 */
public class AddClientScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Each tap starts a new request.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        final ClientModel client = new ClientModel();
        // Both names are taken exactly as typed, empty or untrimmed text included.
        client.firstName = ((EditText) findViewById(R.id.first_name)).getText().toString();
        client.lastName = ((EditText) findViewById(R.id.last_name)).getText().toString();
        // fromCallable defers the post until subscription, so nothing is sent before subscribe
        // runs.
        RxExtensions.applySchedulers(Observable.fromCallable(new Callable<ClientModel>() {
            @Override
            public ClientModel call() throws Exception {
                // The user id is read when the request is made; the response is parsed into a
                // ClientModel that the success branch does not use.
                return CommonInjector.applicationComponent.apiClient()
                        .post("/coaches/" + HeartRateConfig.getUserId() + "/clients", client, ClientModel.class);
            }
        })).subscribe(new Action1<ClientModel>() {
            @Override
            public void call(ClientModel added) {
                // Nothing is stored locally here; the screen just closes once the post succeeds.
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the screen stays open with the typed names kept, so the user can tap
                // save again.
                Toast.makeText(AddClientScreen.this, R.string.add_client_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
