/*
 * Keeps local Realm tables of interventions in step with lists handed in by callers, one group of
 * static helpers per table. Each write helper wraps its work in executeTransaction on the given
 * Realm, so it runs synchronously, commits as a whole or not at all, and must not be called while
 * a transaction is already open. The read helpers open no transaction and return live RealmResults
 * sorted by date, or a single row looked up by idIntervento. The bulk inserts for the main,
 * calendar and to-be-completed tables reconcile against the in-compilation and outgoing-reports
 * tables, so those two should be filled first for the reconciliation to see current data.
 */
package it.velralio.easytask.data.db;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import it.velralio.easytask.common.Utils;

import java.util.List;

/*
    This class contains static methods that manage CRUD operations on the database
 */
public class CRUD {

    /**
     * Replaces the whole Intervention table with interventionList and then reconciles it with the
     * local work tables. Example: the list holds ids 5, 7 and 9, id 7 is in the in-compilation
     * table and id 9 is in the outgoing-reports table; afterwards 5 stays as received, 7 is a
     * fresh object handed its in-compilation record, and 9 is gone.
     */
    public static void insertInterventions(Realm aRealm, List<Intervention> interventionList) {

        // The lambda's realm is the same instance as aRealm; an exception at any step discards the
        // whole replacement and leaves the previous rows in place.
        aRealm.executeTransaction(realm -> {
            // Clearing first means rows missing from the new list disappear instead of surviving
            // from an earlier fetch.
            realm.delete(Intervention.class);
            /* update the list of interventions */
            realm.copyToRealm(interventionList);

            /* converts the date of the interventions from a string to a Date */
            RealmResults<Intervention> interventions = getInterventions(realm);
            // Every copied row gets its date built from its data and ora strings, because the
            // readers in this class sort on that derived field.
            for (Intervention intervention : interventions) {
                intervention.setDate(Utils.getDate(intervention.getData(), intervention.getOra()));
            }

            /* compare the received into the in compilation */
            RealmResults<InterventionInCompilation> interventionsInCompilation = getInterventionsInCompilation(realm);
            // Ids with no received match are skipped, so in-compilation rows never add entries to
            // this table; only ids already received get rebuilt.
            for (InterventionInCompilation interventionInCompilation : interventionsInCompilation) {
                Intervention intervention = getInterventionById(realm, interventionInCompilation.getIdIntervento());
                if(intervention != null) {
                    intervention.deleteFromRealm();
                    // The received row is deleted before the replacement is created, so at most
                    // one Intervention with this id remains after the pass.
                    intervention = realm.createObject(Intervention.class);
                    intervention.setInterventionInCompilation(interventionInCompilation);
                }
            }

            /* compare the received interventions into the outgoing report table */
            RealmResults<InterventionOutgoingReports> interventionsOutgoingReports = getInterventionsOutgoingReports(realm);
            // Received interventions whose id already has an outgoing report are removed outright
            // and are not listed again while that report row exists.
            for (InterventionOutgoingReports interventionOutgoingReports : interventionsOutgoingReports) {
                Intervention intervention = getInterventionById(realm, interventionOutgoingReports.getIdIntervento());
                if (intervention != null) {
                    intervention.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Runs only the two reconciliation passes of insertInterventions over the rows already stored,
     * without clearing or refetching; call it after the in-compilation or outgoing-reports tables
     * change so the main list follows them.
     */
    public static void updateIntervention(Realm aRealm) {
        aRealm.executeTransaction(realm -> {
            RealmResults<InterventionInCompilation> interventionsInCompilation = getInterventionsInCompilation(realm);
            for (InterventionInCompilation interventionInCompilation : interventionsInCompilation) {
                Intervention intervention = getInterventionById(realm, interventionInCompilation.getIdIntervento());
                if(intervention != null) {
                    intervention.deleteFromRealm();
                    intervention = realm.createObject(Intervention.class);
                    intervention.setInterventionInCompilation(interventionInCompilation);
                }
            }

            /* compare the received interventions into the outgoing report table */
            RealmResults<InterventionOutgoingReports> interventionsOutgoingReports = getInterventionsOutgoingReports(realm);
            for (InterventionOutgoingReports interventionOutgoingReports : interventionsOutgoingReports) {
                Intervention intervention = getInterventionById(realm, interventionOutgoingReports.getIdIntervento());
                if (intervention != null) {
                    intervention.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Returns a live result ordered by the derived date, earliest first; it is used by callers and
     * inside the transactions above.
     */
    public static RealmResults<Intervention> getInterventions(Realm realm) {
        return realm.where(Intervention.class).sort("date", Sort.ASCENDING).findAll();
    }

    /**
     * Keeps only rows whose esito field equals the empty string, with no sort applied, unlike
     * getInterventions.
     */
    public static RealmResults<Intervention> getFilteredInterventions(Realm realm) {
        RealmQuery<Intervention> query = realm.where(Intervention.class);
        query.equalTo("esito", "");
        return query.findAll();
    }

    /**
     * Empties only this table; the in-compilation and outgoing-reports tables keep their rows.
     */
    public static void deleteInterventions(Realm aRealm) {
        aRealm.executeTransaction(realm -> {
            realm.delete(Intervention.class);
        });
    }

    /**
     * The lookup runs inside the transaction, so an id with no match commits an empty transaction
     * instead of failing.
     */
    public static void deleteInterventionById(Realm aRealm, int id) {
        aRealm.executeTransaction(realm -> {
            Intervention intervention = getInterventionById(realm, id);
            if(intervention != null){
                intervention.deleteFromRealm();
            }
        });
    }

    /**
     * A null argument is ignored; a non-null one is deleted inside its own transaction.
     */
    public static void deleteIntervention(Realm aRealm, Intervention intervention) {
        aRealm.executeTransaction(realm -> {
            if(intervention != null) {
                intervention.deleteFromRealm();
            }
        });
    }

    /**
     * findFirst returns null when no row has this idIntervento, which every caller here checks; if
     * ids repeat, only the first match comes back.
     */
    public static Intervention getInterventionById(Realm realm, int id) {
        return realm.where(Intervention.class).equalTo("idIntervento", id).findFirst();
    }

    /*
        InterventionInCompilation table CRUD operations
     */
    public static void insertInterventionsInCompilation(Realm aRealm, List<InterventionInCompilation> interventionInCompilationList) {
        // Replaces the whole in-compilation table and fills each row's date; no reconciliation
        // runs here, so the main and to-be-completed lists follow the change only after
        // updateIntervention or updateInterventionToBeCompleted.
        aRealm.executeTransaction(realm -> {
            realm.delete(InterventionInCompilation.class);
            /* update the list of interventions */
            realm.copyToRealm(interventionInCompilationList);

            /* converts the date of the interventions from a string to a Date */
            RealmResults<InterventionInCompilation> interventionsInCompilation = getInterventionsInCompilation(realm);
            // Dates are set after the copy because the loop edits the managed rows that
            // copyToRealm stored, not the objects in the given list.
            for (InterventionInCompilation interventionInCompilation : interventionsInCompilation) {
                interventionInCompilation.setDate(Utils.getDate(interventionInCompilation.getData(), interventionInCompilation.getOra()));
            }
        });
    }

    /**
     * The reconciliation loops visit these rows earliest first; order does not change the outcome
     * because each row only touches its own id.
     */
    public static RealmResults<InterventionInCompilation> getInterventionsInCompilation(Realm realm) {
        return realm.where(InterventionInCompilation.class).sort("date", Sort.ASCENDING).findAll();
    }

    /**
     * Clears the table without touching the lists that were reconciled against it earlier.
     */
    public static void deleteInterventionsInCompilation(Realm aRealm) {
        aRealm.executeTransaction(realm -> {
            realm.delete(InterventionInCompilation.class);
        });
    }

    /**
     * An id with no match is a no-op.
     */
    public static void deleteInterventionInCompilationById(Realm aRealm, int id) {
        aRealm.executeTransaction(realm -> {
            InterventionInCompilation interventionInCompilation = getInterventionInCompilationById(realm, id);
            if(interventionInCompilation != null){
                interventionInCompilation.deleteFromRealm();
            }
        });
    }

    /**
     * A null argument is ignored.
     */
    public static void deleteInterventionInCompilation(Realm aRealm, InterventionInCompilation interventionInCompilation) {
        aRealm.executeTransaction(realm -> {
            if(interventionInCompilation != null) {
                interventionInCompilation.deleteFromRealm();
            }
        });
    }

    /**
     * Returns null when absent.
     */
    public static InterventionInCompilation getInterventionInCompilationById(Realm realm, int id) {
        return realm.where(InterventionInCompilation.class).equalTo("idIntervento", id).findFirst();
    }

    /*
        InterventionOutgoingReports table CRUD operations
     */
    public static void insertInterventionsOutgoingReports(Realm aRealm, List<InterventionOutgoingReports> interventionOutgoingReportsList) {
        // Same replace-then-date pattern as the in-compilation table; lists that exclude these ids
        // drop them only on their next insert or update call.
        aRealm.executeTransaction(realm -> {
            realm.delete(InterventionOutgoingReports.class);
            /* update the list of interventions */
            realm.copyToRealm(interventionOutgoingReportsList);

            /* converts the date of the interventions from a string to a Date */
            RealmResults<InterventionOutgoingReports> interventionsOutgoingReports = getInterventionsOutgoingReports(realm);
            for (InterventionOutgoingReports interventionOutgoingReports : interventionsOutgoingReports) {
                interventionOutgoingReports.setDate(Utils.getDate(interventionOutgoingReports.getData(), interventionOutgoingReports.getOra()));
            }
        });
    }

    /**
     * Sorted by date, earliest first.
     */
    public static RealmResults<InterventionOutgoingReports> getInterventionsOutgoingReports(Realm realm) {
        return realm.where(InterventionOutgoingReports.class).sort("date", Sort.ASCENDING).findAll();
    }

    /**
     * Clears all outgoing-report rows in one transaction.
     */
    public static void deleteInterventionsOutgoingReports(Realm aRealm) {
        aRealm.executeTransaction(realm -> {
            realm.delete(InterventionOutgoingReports.class);
        });
    }

    /**
     * An id with no match is a no-op.
     */
    public static void deleteInterventionOutgoingReportsById(Realm aRealm, int id) {
        aRealm.executeTransaction(realm -> {
            InterventionOutgoingReports interventionOutgoingReports = getInterventionOutgoingReportsById(realm, id);
            if(interventionOutgoingReports != null){
                interventionOutgoingReports.deleteFromRealm();
            }
        });
    }

    /**
     * A null argument is ignored.
     */
    public static void deleteInterventionOutgoingReports(Realm aRealm, InterventionOutgoingReports interventionOutgoingReports) {
        aRealm.executeTransaction(realm -> {
            if(interventionOutgoingReports != null) {
                interventionOutgoingReports.deleteFromRealm();
            }
        });
    }

    /**
     * Returns null when no row has this id.
     */
    public static InterventionOutgoingReports getInterventionOutgoingReportsById(Realm realm, int id) {
        return realm.where(InterventionOutgoingReports.class).equalTo("idIntervento", id).findFirst();
    }

    /*
        InterventionCalendar table CRUD operations
     */
    public static void insertInterventionsCalendar(Realm aRealm, List<InterventionCalendar> interventionCalendarList) {
        // Unlike the other bulk inserts this does not clear InterventionCalendar first, so each
        // call adds the given rows to those already stored; call deleteInterventionsCalendar
        // beforehand to replace the set.
        aRealm.executeTransaction(realm -> {
            /* update the list of interventions */
            realm.copyToRealm(interventionCalendarList);

            /* converts the date of the interventions from a string to a Date */
            RealmResults<InterventionCalendar> interventionsCalendar = getInterventionsCalendar(realm);
            // The query returns every stored calendar row, so dates of rows from earlier calls are
            // recomputed as well.
            for (InterventionCalendar interventionCalendar : interventionsCalendar) {
                interventionCalendar.setDate(Utils.getDate(interventionCalendar.getData(), interventionCalendar.getOra()));
            }

            /* compare the received into the in compilation */
            RealmResults<InterventionInCompilation> interventionsInCompilation = getInterventionsInCompilation(realm);
            // Same reconciliation as insertInterventions: a calendar row whose id is in
            // compilation is deleted and a blank InterventionCalendar is created and handed the
            // in-compilation record.
            for (InterventionInCompilation interventionInCompilation : interventionsInCompilation) {
                // Only the first row with this id is found, so if repeated inserts left
                // duplicates, one match per id is rebuilt in this pass.
                InterventionCalendar interventionCalendar = getInterventionCalendarById(realm, interventionInCompilation.getIdIntervento());
                if(interventionCalendar != null) {
                    interventionCalendar.deleteFromRealm();
                    interventionCalendar = realm.createObject(InterventionCalendar.class);
                    interventionCalendar.setInterventionInCompilation(interventionInCompilation);
                }
            }

            /* compare the received into the outgoing reports table */
            RealmResults<InterventionOutgoingReports> interventionsOutgoingReports = getInterventionsOutgoingReports(realm);
            // Calendar rows whose id has an outgoing report are deleted.
            for (InterventionOutgoingReports interventionOutgoingReports : interventionsOutgoingReports) {
                InterventionCalendar interventionCalendar = getInterventionCalendarById(realm, interventionOutgoingReports.getIdIntervento());
                if(interventionCalendar != null) {
                    interventionCalendar.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Sorted by date, earliest first.
     */
    public static RealmResults<InterventionCalendar> getInterventionsCalendar(Realm realm) {
        return realm.where(InterventionCalendar.class).sort("date", Sort.ASCENDING).findAll();
    }

    /**
     * Clears the table; needed before insertInterventionsCalendar to replace rather than add.
     */
    public static void deleteInterventionsCalendar(Realm aRealm) {
        aRealm.executeTransaction(realm -> {
            realm.delete(InterventionCalendar.class);
        });
    }

    /**
     * An id with no match is a no-op.
     */
    public static void deleteInterventionCalendarById(Realm aRealm, int id) {
        aRealm.executeTransaction(realm -> {
            InterventionCalendar interventionCalendar = getInterventionCalendarById(realm, id);
            if(interventionCalendar != null){
                interventionCalendar.deleteFromRealm();
            }
        });
    }

    /**
     * A null argument is ignored.
     */
    public static void deleteInterventionCalendar(Realm aRealm, InterventionCalendar interventionCalendar) {
        aRealm.executeTransaction(realm -> {
            if(interventionCalendar != null) {
                interventionCalendar.deleteFromRealm();
            }
        });
    }

    /**
     * Returns null when absent.
     */
    public static InterventionCalendar getInterventionCalendarById(Realm realm, int id) {
        return realm.where(InterventionCalendar.class).equalTo("idIntervento", id).findFirst();
    }

    /*
        InterventionReportsSent table CRUD operations
     */
    public static void insertInterventionsReportsSent(Realm aRealm, List<InterventionReportsSent> interventionReportsSentList) {
        // Replaces the whole sent-reports table; these rows are not compared with the
        // in-compilation or outgoing-reports tables.
        aRealm.executeTransaction(realm -> {
            realm.delete(InterventionReportsSent.class);
            /* update the list of interventions */
            realm.copyToRealm(interventionReportsSentList);

            /* converts the date of the interventions from a string to a Date */
            RealmResults<InterventionReportsSent> interventionsReportsSent = getInterventionsReportsSent(realm);
            for (InterventionReportsSent interventionReportsSent : interventionsReportsSent) {
                interventionReportsSent.setDate(Utils.getDate(interventionReportsSent.getData(), interventionReportsSent.getOra()));
            }
        });
    }

    /**
     * Merges rather than replaces: copyToRealmOrUpdate overwrites rows whose primary key matches
     * and adds new ones, while stored rows absent from the list stay; it needs
     * InterventionReportsSent to declare a primary key.
     */
    public static void updateInterventionsReportsSent(Realm aRealm, List<InterventionReportsSent> interventionReportsSentList) {
        aRealm.executeTransaction(realm -> {
            /* update the list of interventions */
            realm.copyToRealmOrUpdate(interventionReportsSentList);
            RealmResults<InterventionReportsSent> interventionsReportsSent = getInterventionsReportsSent(realm);
            for (InterventionReportsSent interventionReportsSent : interventionsReportsSent) {
                // Only rows with a null date are converted, so rows already dated are not
                // recomputed.
                if(interventionReportsSent.getDate() == null) {
                    interventionReportsSent.setDate(Utils.getDate(interventionReportsSent.getData(), interventionReportsSent.getOra()));
                }
            }
        });
    }

    /**
     * Sorted by date, earliest first.
     */
    public static RealmResults<InterventionReportsSent> getInterventionsReportsSent(Realm realm) {
        return realm.where(InterventionReportsSent.class).sort("date", Sort.ASCENDING).findAll();
    }

    /**
     * Clears the whole sent-reports table.
     */
    public static void deleteInterventionsReportsSend(Realm aRealm) {
        aRealm.executeTransaction(realm -> {
            realm.delete(InterventionReportsSent.class);
        });
    }

    /**
     * An id with no match is a no-op.
     */
    public static void deleteInterventionReportsSendById(Realm aRealm, int id) {
        aRealm.executeTransaction(realm -> {
            InterventionReportsSent interventionReportsSent = getInterventionReportsSentById(realm, id);
            if(interventionReportsSent != null){
                interventionReportsSent.deleteFromRealm();
            }
        });
    }

    /**
     * A null argument is ignored.
     */
    public static void deleteInterventionReportsSend(Realm aRealm, InterventionReportsSent interventionReportsSent) {
        aRealm.executeTransaction(realm -> {
            if(interventionReportsSent != null) {
                interventionReportsSent.deleteFromRealm();
            }
        });
    }

    /**
     * Returns null when absent.
     */
    public static InterventionReportsSent getInterventionReportsSentById(Realm realm, int id) {
        return realm.where(InterventionReportsSent.class).equalTo("idIntervento", id).findFirst();
    }

    /*
        InterventionToBeCompleted table CRUD operation
     */
    public static void insertInterventionsToBeCompleted(Realm aRealm, List<InterventionToBeCompleted> interventionToBeCompletedList) {
        // Replaces the to-be-completed table and reconciles it as insertInterventions does for the
        // main table: with ids 5, 7 and 9 received, 7 in compilation and 9 in outgoing reports, 5
        // is kept, 7 is rebuilt and 9 is dropped.
        aRealm.executeTransaction(realm -> {
            /* delete the current state of interventions and replace it with the fetched one */
            realm.delete(InterventionToBeCompleted.class);
            /* update the list of interventions */
            realm.copyToRealm(interventionToBeCompletedList);

            /* converts the date of the interventions from a string to a Date */
            RealmResults<InterventionToBeCompleted> interventionsToBeCompleted = getInterventionsToBeCompleted(realm);
            // Each copied row gets its date from its data and ora strings so the sorted reader
            // orders it.
            for (InterventionToBeCompleted interventionToBeCompleted : interventionsToBeCompleted) {
                interventionToBeCompleted.setDate(Utils.getDate(interventionToBeCompleted.getData(), interventionToBeCompleted.getOra()));
            }

            /* compare the received into the in compilation */
            RealmResults<InterventionInCompilation> interventionsInCompilation = getInterventionsInCompilation(realm);
            for (InterventionInCompilation interventionInCompilation : interventionsInCompilation) {
                InterventionToBeCompleted interventionToBeCompleted = getInterventionToBeCompletedById(realm, interventionInCompilation.getIdIntervento());
                if(interventionToBeCompleted != null) {
                    interventionToBeCompleted.deleteFromRealm();
                    // The new row is blank until setInterventionInCompilation is called on it.
                    interventionToBeCompleted = realm.createObject(InterventionToBeCompleted.class);
                    interventionToBeCompleted.setInterventionInCompilation(interventionInCompilation);
                }
            }

            /* compare the received into the outgoing reports table */
            RealmResults<InterventionOutgoingReports> interventionsOutgoingReports = getInterventionsOutgoingReports(realm);
            // Rows whose id has an outgoing report are removed.
            for (InterventionOutgoingReports interventionOutgoingReports : interventionsOutgoingReports) {
                InterventionToBeCompleted interventionToBeCompleted = getInterventionToBeCompletedById(realm, interventionOutgoingReports.getIdIntervento());
                if(interventionToBeCompleted != null) {
                    interventionToBeCompleted.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Re-runs only the reconciliation on the stored to-be-completed rows, the counterpart of
     * updateIntervention, without clearing the table.
     */
    public static void updateInterventionToBeCompleted(Realm aRealm) {
        aRealm.executeTransaction(realm -> {
            /* compare the received into the in compilation */
            RealmResults<InterventionInCompilation> interventionsInCompilation = getInterventionsInCompilation(realm);
            for (InterventionInCompilation interventionInCompilation : interventionsInCompilation) {
                InterventionToBeCompleted interventionToBeCompleted = getInterventionToBeCompletedById(realm, interventionInCompilation.getIdIntervento());
                if(interventionToBeCompleted != null) {
                    interventionToBeCompleted.deleteFromRealm();
                    interventionToBeCompleted = realm.createObject(InterventionToBeCompleted.class);
                    interventionToBeCompleted.setInterventionInCompilation(interventionInCompilation);
                }
            }

            /* compare the received into the outgoing reports table */
            RealmResults<InterventionOutgoingReports> interventionsOutgoingReports = getInterventionsOutgoingReports(realm);
            for (InterventionOutgoingReports interventionOutgoingReports : interventionsOutgoingReports) {
                InterventionToBeCompleted interventionToBeCompleted = getInterventionToBeCompletedById(realm, interventionOutgoingReports.getIdIntervento());
                if(interventionToBeCompleted != null) {
                    interventionToBeCompleted.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Sorted by date, earliest first.
     */
    public static RealmResults<InterventionToBeCompleted> getInterventionsToBeCompleted(Realm realm) {
        return realm.where(InterventionToBeCompleted.class).sort("date", Sort.ASCENDING).findAll();
    }

    /**
     * Same empty-esito filter as getFilteredInterventions, also without a sort.
     */
    public static RealmResults<InterventionToBeCompleted> getFilteredInterventionsToBeCompleted(Realm realm) {
        RealmQuery<InterventionToBeCompleted> query = realm.where(InterventionToBeCompleted.class);
        query.equalTo("esito", "");
        return query.findAll();
    }

    /**
     * Clears the whole to-be-completed table.
     */
    public static void deleteInterventionsToBeCompleted(Realm aRealm) {
        aRealm.executeTransaction(realm -> {
            realm.delete(InterventionToBeCompleted.class);
        });
    }

    /**
     * An id with no match is a no-op.
     */
    public static void deleteInterventionToBeCompletedById(Realm aRealm, int id) {
        aRealm.executeTransaction(realm -> {
            InterventionToBeCompleted interventionToBeCompleted = getInterventionToBeCompletedById(realm, id);
            if(interventionToBeCompleted != null){
                interventionToBeCompleted.deleteFromRealm();
            }
        });
    }

    /**
     * A null argument is ignored.
     */
    public static void deleteInterventionToBeCompleted(Realm aRealm, InterventionToBeCompleted interventionToBeCompleted) {
        aRealm.executeTransaction(realm -> {
            if(interventionToBeCompleted != null) {
                interventionToBeCompleted.deleteFromRealm();
            }
        });
    }

    /**
     * Returns null when no row has this id.
     */
    public static InterventionToBeCompleted getInterventionToBeCompletedById(Realm realm, int id) {
        return realm.where(InterventionToBeCompleted.class).equalTo("idIntervento", id).findFirst();
    }

}
