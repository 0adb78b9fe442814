Feature: Report joins a Cucumber scenario

  Scenario: a request is reported
    When a request is sent with a Report attached
